package hp.ov.libovw;

import hp.ov.ovw.OVwServer;
import org.junit.After;
import org.junit.Before;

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
    ovw.OVwInitSession("test", "localhost:" + (server.ovw_port - 3700), server.db_port);
    map = ovw.OVwGetMapInfo();
  }

  @After
  public void endSession()
  {
    ovw.OVwDone();
  }

  protected static int error(org.junit.function.ThrowingRunnable call)
  {
    return org.junit.Assert.assertThrows(LibOvwException.class, call).getError();
  }

  protected static OVwObjectIdList objects(int... ids)
  {
    OVwObjectIdList l = new OVwObjectIdList();
    l.count = ids.length;
    l.object_ids = ids;
    return l;
  }
}
