package hp.ov.libovw;

import static org.junit.Assert.assertThrows;

import hp.ov.ovw.OVwServer;
import org.junit.After;
import org.junit.Before;
import org.junit.function.ThrowingRunnable;

// Starts the stand-in server on free ports and a session on it.

public abstract class OVwTestCase
{
  protected OVwServer  server;
  protected LibOvw     ovw;
  protected OVwMapInfo map;

  @Before
  public void startSession()
    throws Exception
  {
    server = new OVwServer(0, 0, "localhost", null);
    ovw = new LibOvw("test");
    // Both ports are free ones picked by the system. The display number is the ovw port less 3700.
    ovw.OVwInitSession("test", "localhost:" + (server.ovw_port - 3700), server.db_port);
    map = ovw.OVwGetMapInfo();
  }

  @After
  public void endSession()
  {
    ovw.OVwDone();
  }

  // the error number of the LibOvwException the call throws
  protected static int error(ThrowingRunnable call)
  {
    return assertThrows(LibOvwException.class, call).getError();
  }

  protected static OVwObjectIdList objects(int... ids)
  {
    OVwObjectIdList l = new OVwObjectIdList();
    l.count = ids.length;
    l.object_ids = ids;
    return l;
  }
}
