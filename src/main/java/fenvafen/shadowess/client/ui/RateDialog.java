/*
 * Asks the user to rate the game with NO and RATE IT buttons. The listeners behind both buttons
 * receive this dialog and reach its user and rate service through the static accessors.
 */
package fenvafen.shadowess.client.ui;

import fenvafen.shadowess.player.User;
import fenvafen.shadowess.service.IRateService;
import fenvafen.shared.input.MouseInput;

public class RateDialog extends DialogView
{
	private final User _user;
	private final IRateService _rateService;
	
	// Accessors used by the dialog listeners
	public static User getUser(RateDialog dialog)
	{
		return dialog._user;
	}
	
	public static IRateService getRateService(RateDialog dialog)
	{
		return dialog._rateService;
	}
	
	public RateDialog(MouseInput mi, User user, IRateService rateService)
	{
		super(mi, Texts.Rate, "NO", "RATE IT");
		_user = user;
		_rateService = rateService;
		
		addNoListener(new RateDialogDismissListener(this));
		addYesListener(new RateDialogRateListener(this));
	}
}
