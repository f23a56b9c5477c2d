// Stand-in for the FastReset mod's client class: only its save-on-quit flag. The mod is not installed here.
package fast_reset.client;

public class Client {
    public static boolean saveOnQuit = true;
}
