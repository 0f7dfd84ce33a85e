package standin;

/** The stand-in server's paths for one area of the app (see StandInServer). */
class LockRoutes {
	static void register(StandInServer server) {
	}
}
