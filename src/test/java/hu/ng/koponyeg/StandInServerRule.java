/*
 * Wraps StandInServer.start and stop in a JUnit ExternalResource, so each class that declares it
 * as a class rule gets a server for its whole run. after() runs even when a test fails.
 */
package hu.ng.koponyeg;

import org.junit.rules.ExternalResource;

import server.StandInServer;

/** Starts the stand-in server before a test class and stops it after (use as a @ClassRule). */
public class StandInServerRule extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
