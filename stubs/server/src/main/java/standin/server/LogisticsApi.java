// Stand-in for the app's back end: the logistics host (NetUtilKt.xttlcUrlKt).
package standin.server;

final class LogisticsApi {
    private final StandInServer server;

    LogisticsApi(StandInServer server) {
        this.server = server;
    }

    void register() {
    }
}
