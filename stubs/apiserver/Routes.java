// Part of the API stand-in: registers every part's routes.
package apiserver;

class Routes {
    static void registerAll() {
        ConfigRoutes.register();
        EventRoutes.register();
        TeamRoutes.register();
        MessageRoutes.register();
        EnrollRoutes.register();
        ChatRoutes.register();
        AccountRoutes.register();
        ProfileRoutes.register();
        MediaRoutes.register();
        ShopRoutes.register();
    }
}
