// Starts the shop server stand-in once for the whole test run (and the start command), and points
// the app's API hosts at it through the torlanix.api.host setting.
package stubs.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public final class ShopServerListener extends RunListener {
    private static ShopServer server;

    @Override
    public synchronized void testRunStarted(Description description) throws Exception {
        if (server == null) {
            server = ShopServer.start();
            System.setProperty("torlanix.api.host", server.host());
        }
    }
}
