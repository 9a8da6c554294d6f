/*
 * Checks opening and closing sessions, database-only connections and the id helpers, each test
 * starting its own OVwServer on free ports. display turns a server's ovw port into a "localhost:N"
 * display string by subtracting 3700. The tests check the server name a session reports, a
 * fallback to an alternate database server, failures against a port with nothing listening, and
 * the error numbers once a session or database connection is closed.
 */
package hp.ov.libovw;

import static org.junit.Assert.*;

import hp.ov.ovw.OVwServer;
import java.net.ServerSocket;
import org.junit.Test;

// sessions, the database alone, ids

public class SessionTest
{
  private static String display(OVwServer server)
  {
    return "localhost:" + (server.ovw_port - 3700);
  }

  @Test
  public void sessionNamesTheDialledHostForLocalhost()
    throws Exception
  {
    // The server names itself localhost.localdomain, yet the session reports "localhost", the host
    // it dialled.
    OVwServer server = new OVwServer(0, 0, "localhost.localdomain", null);
    LibOvw ovw = new LibOvw("viewer");
    ovw.OVwInitSession("viewer", display(server), server.db_port);
    assertEquals("localhost", ovw.OVwServer());
    assertEquals("viewer", ovw.OVwGetAppName());
    assertTrue(ovw.OVwDbCreateObjectBySelectionName("a") > 0);
    // A second OVwInitSession on an open session gives 2. After OVwDone, session calls give 5 and
    // database calls give 22.
    assertEquals(2, OVwTestCase.error(() -> ovw.OVwInitSession("viewer", display(server), server.db_port)));
    ovw.OVwDone();
    assertEquals(5, OVwTestCase.error(() -> ovw.OVwGetAppName()));
    assertEquals(22, OVwTestCase.error(() -> ovw.OVwDbSelectionNameToObjectId("a")));
  }

  @Test
  public void sessionOnTheDefaultDatabasePort()
    throws Exception
  {
    // The database listens on 2447, so OVwInitSession is called without a database port.
    OVwServer server = new OVwServer(0, 2447, "localhost", null);
    LibOvw ovw = new LibOvw("viewer");
    ovw.OVwInitSession("viewer", display(server));
    assertTrue(ovw.OVwDbCreateObjectBySelectionName("b") > 0);
    ovw.OVwDone();
  }

  @Test
  public void databaseOnTheAlternateServerWhenTheFirstFails()
    throws Exception
  {
    OVwServer server = new OVwServer(0, 0, "127.0.0.2", "localhost");
    LibOvw ovw = new LibOvw("viewer");
    ovw.OVwInitSession("viewer", display(server), server.db_port);
    assertEquals("localhost", ovw.OVwServer());
    assertTrue(ovw.OVwDbCreateObjectBySelectionName("c") > 0);
    ovw.OVwDone();

    OVwServer alone = new OVwServer(0, 0, "127.0.0.2", null);
    LibOvwException e = assertThrows(LibOvwException.class,
      () -> ovw.OVwInitSession("viewer", display(alone), alone.db_port));
    assertEquals(25, e.getError());
    assertTrue(e.getMessage().contains("127.0.0.2"));
    assertEquals(5, OVwTestCase.error(() -> ovw.OVwGetAppName()));
  }

  @Test
  public void aHostThatDoesNotAnswer()
    throws Exception
  {
    // Closing the socket frees its port, so nothing listens there: opening a session gives 15 and
    // opening the database gives 25.
    ServerSocket closed = new ServerSocket(0);
    closed.close();
    LibOvw ovw = new LibOvw();
    LibOvwException e = assertThrows(LibOvwException.class,
      () -> ovw.OVwInitSession("viewer", "localhost:" + (closed.getLocalPort() - 3700)));
    assertEquals(15, e.getError());
    assertTrue(e.getMessage().contains("localhost:"));
    assertEquals(25, OVwTestCase.error(() -> ovw.OVwDbInit("localhost", "me", closed.getLocalPort())));
  }

  @Test
  public void databaseAlone()
    throws Exception
  {
    OVwServer server = new OVwServer(0, 0, "localhost", null);
    LibOvw ovw = new LibOvw();
    // A database connection alone: a second OVwDbInit gives 20, map calls give 5, and after
    // OVwDbDone database calls give 22.
    ovw.OVwDbInit("localhost", "me", server.db_port);
    int id = ovw.OVwDbCreateObjectBySelectionName("d");
    assertEquals(id, ovw.OVwDbSelectionNameToObjectId("d"));
    assertEquals(20, OVwTestCase.error(() -> ovw.OVwDbInit("localhost", "me", server.db_port)));
    assertEquals(5, OVwTestCase.error(() -> ovw.OVwGetMapInfo()));
    ovw.OVwDbDone();
    assertEquals(22, OVwTestCase.error(() -> ovw.OVwDbSelectionNameToObjectId("d")));
  }

  @Test
  public void ids()
  {
    LibOvw ovw = new LibOvw();
    assertEquals(1, ovw.OVwIsIdNull(LibOvw.ovwNullObjectId));
    assertEquals(0, ovw.OVwIsIdNull(7));
    assertEquals(1, ovw.OVwIsIdEqual(7, 7));
    assertEquals(0, ovw.OVwIsIdEqual(7, 8));
  }
}
