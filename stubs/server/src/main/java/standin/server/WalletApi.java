// Stand-in for the app's back end: the wallet host (NetUtilKt.walletUrlKt).
package standin.server;

final class WalletApi {
    private final StandInServer server;

    WalletApi(StandInServer server) {
        this.server = server;
    }

    void register() {
    }
}
