package server;

/**
 * The stand-in's endpoints beside sign-in, one registration per path of the app's Retrofit
 * interfaces.
 */
class Endpoints {
    static void register(StubServer server) {
        LoadersAEndpoints.register(server);
        LoadersBEndpoints.register(server);
        TasksCEndpoints.register(server);
        TourPlanEndpoints.register(server);
        SyncEndpoints.register(server);
        SessionEndpoints.register(server);
        DashboardEndpoints.register(server);
        FragmentsEndpoints.register(server);
    }
}
