/*
 * Holds process-wide debug hooks: a renderer, a performance timer and an assertion handler. Failed
 * assertions go to the handler if one is set, else to stdout with a stack trace.
 */
package fenvafen.shared.debug;

public class Debug
{
	public static IDebugRenderer renderer = null;
	public static IPerformanceTimer pt = null;

	private static IAssertHandler _assertHandler = null;

	public static void assertion(boolean p, String msg)
	{
		if (!p)
		{
			_handle(msg);
		}
	}

	public static void assertion(boolean p, String msg, String subMsg)
	{
		if (!p)
		{
			_handle(msg + subMsg);
		}
	}

	private static void _handle(String msg)
	{
		if (_assertHandler != null)
		{
			_assertHandler.assertion(msg);
			return;
		}
		if (msg != null)
		{
			System.out.println("An assertion failed: " + msg);
		}
		else
		{
			System.out.println("An assertion failed.");
		}

		// The Error is only printed, never thrown, so execution goes on after a failed assertion.
		Error e = new Error("Stack trace");
		e.printStackTrace();
	}

	public static void assertionHandler(IAssertHandler h)
	{
		_assertHandler = h;
	}

	public static IAssertHandler getAssertHandler()
	{
		return _assertHandler;
	}
}
