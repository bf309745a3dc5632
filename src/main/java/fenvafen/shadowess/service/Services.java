/*
 * Groups the billing and rate service implementations in one holder whose references are fixed at
 * construction.
 */
package fenvafen.shadowess.service;

public class Services 
{
	public final IBillingService billingService;
	public final IRateService rateService;
	
	public Services(IBillingService billingService_, IRateService rateService_) 
	{
		billingService = billingService_;
		rateService = rateService_;
	}
}
