/*
 * Puts purchasing the full game behind availability and support checks.
 */
package fenvafen.shadowess.service;

public interface IBillingService 
{
	boolean isAvailable();
	boolean isSupported();
	void purchaseFull();
	boolean hasPurchasedFull();
}
