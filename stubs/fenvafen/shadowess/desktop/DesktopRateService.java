/*
 * Stand-in for the store's rating page on the desktop: it prints the link it would open.
 */
package fenvafen.shadowess.desktop;

import fenvafen.shadowess.service.IRateService;

public class DesktopRateService implements IRateService
{
	public static final String StoreLink = "market://details?id=fenvafen.shadowess.android";

	private int _rateRequests = 0;

	public int getRateRequests() { return _rateRequests; }

	@Override
	public void rate()
	{
		_rateRequests++;
		System.out.println("Rate: " + StoreLink);
	}
}
