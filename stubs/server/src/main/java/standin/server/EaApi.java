// Stand-in for the app's back end: the reimbursement host (NetUtilKt.eaUrlKt).
package standin.server;

final class EaApi {
    private final StandInServer server;

    EaApi(StandInServer server) {
        this.server = server;
    }

    void register() {
    }
}
