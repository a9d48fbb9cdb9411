package stubserver;

/**
 * Accounts: sign-up, log-in and profiles (table "users", seed users.json).
 */
class UserRoutes {

	static void register(StubServer server) {
		server.store().seed("users.json");
	}
}
