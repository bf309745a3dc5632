/*
 * A DialogView with the purchase text and NO and UNLOCK buttons. NO is wired to
 * BuyDialogAskListener and UNLOCK to BuyDialogPurchaseListener. Each listener receives this
 * dialog, so it can reach the user and the billing service through the static accessors.
 */
package fenvafen.shadowess.client.ui;

import fenvafen.shadowess.player.User;
import fenvafen.shadowess.service.IBillingService;
import fenvafen.shared.input.MouseInput;

public class BuyDialog extends DialogView
{
	/**
	 * These static accessors let the listener classes reach the private user and billing service.
	 */
	public static User getUser(BuyDialog dialog)
	{
		return dialog._user;
	}
	
	public static IBillingService getBillingService(BuyDialog dialog)
	{
		return dialog._billingService;
	}
	
	private final User _user;
	private final IBillingService _billingService;
	
	public BuyDialog(MouseInput mouseInput, User user, IBillingService service)
	{
		super(mouseInput, Texts.Buy, "NO", "UNLOCK");

		_user = user;
		_billingService = service;
		
		addNoListener(new BuyDialogAskListener(this));
		addYesListener(new BuyDialogPurchaseListener(this));
	}
}
