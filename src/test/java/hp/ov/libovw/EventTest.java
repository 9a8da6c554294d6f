/*
 * Checks that an event, an action and a drop sent by the test server reach the handlers registered
 * through ovw, and that none arrive once they are removed. Each handler runs on the event thread
 * and pushes what it got onto a queue that the test thread polls.
 */
package hp.ov.libovw;

import static org.junit.Assert.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

// events, actions and drops reach the handlers registered

public class EventTest extends OVwTestCase
{
  /**
   * Filled on the event thread and read on the test thread, so a blocking, thread-safe queue is
   * used.
   */
  private BlockingQueue<Object[]> got = new LinkedBlockingQueue<Object[]>();

  private Object[] next()
    throws InterruptedException
  {
    // Null after five seconds without a callback, which makes the asserts that follow fail.
    return got.poll(5, TimeUnit.SECONDS);
  }

  @Test
  public void callbacksActionsAndDrops()
    throws Exception
  {
    int pc = ovw.OVwCreateSymbolBySelectionName(map, map.root_submap_id, "pc", "Computer:Workstation",
                                                "pc", 1, 0, null, 0);
    int object = ovw.OVwGetSymbolInfo(map, pc).object_id;
    // Bits 3 and 5 of the mask, so event 5 is expected to reach the handler (server.event gives 1)
    // and event 4 not (it gives 0).
    long mask = (1L << 3) | (1L << 5);
    ovw.OVwAddCallback(mask, (event, data) -> got.add(new Object[] {event, data}));
    ovw.OVwGetAppName();  // registrations get no reply: this one's comes after them
    assertEquals(1, server.event(5, object, 999));
    Object[] e = next();
    assertEquals(5, e[0]);
    assertArrayEquals(new int[] {object}, ((OVwObjectIdList) e[1]).object_ids);
    assertEquals(0, server.event(4, object));

    // the handler asks LibOvw for the selection from inside its callback
    ovw.OVwAddActionCallback("Ping", (event, data) -> {
      try {
        got.add(new Object[] {event, data, ovw.OVwGetSelections(map, "test")});
      } catch (LibOvwException x) {
        got.add(new Object[] {x});
      }
    });
    // The selected pc is what both the action's data and the handler's own OVwGetSelections call
    // are expected to hold.
    assertEquals(1, server.select(pc));
    assertEquals(1, server.action("Ping"));
    e = next();
    assertEquals("Ping", e[0]);
    assertArrayEquals(new int[] {object}, ((OVwObjectIdList) e[1]).object_ids);
    assertArrayEquals(new int[] {object}, ((OVwObjectIdList) e[2]).object_ids);

    ovw.OVwAddDropCallback("Computer:Workstation", (event, data) -> got.add(new Object[] {event, data}));
    assertEquals(1, server.drop(pc));
    e = next();
    assertEquals("Computer:Workstation", e[0]);
    assertEquals(pc, ((OVwSymbolInfo) e[1]).symbol_id);
    // A copy of "pc" verifies with 0, while "pc.other" is expected to give 49.
    assertEquals(0, ovw.OVwVerifyDrop(LibOvw.OpCopy, true, "pc"));
    assertEquals(49, error(() -> ovw.OVwVerifyDrop(LibOvw.OpCopy, false, "pc.other")));

    // With all three removed, the server is expected to deliver none, and nothing may reach the
    // queue within 200 ms.
    ovw.OVwRemoveCallback(mask);
    ovw.OVwRemoveActionCallback("Ping");
    ovw.OVwRemoveDropCallback("Computer:Workstation");
    assertEquals(0, server.event(5, object));
    assertEquals(0, server.action("Ping"));
    assertEquals(0, server.drop(pc));
    assertNull(got.poll(200, TimeUnit.MILLISECONDS));
  }

  @Test
  public void registrationsRefused()
  {
    // Removing or verifying what was never registered gives 49; a drop callback for the type
    // "Toaster" gives 44.
    assertEquals(49, error(() -> ovw.OVwRemoveActionCallback("Ping")));
    assertEquals(44, error(() -> ovw.OVwAddDropCallback("Toaster", (event, data) -> {})));
    assertEquals(49, error(() -> ovw.OVwRemoveDropCallback("Computer:Workstation")));
    assertEquals(49, error(() -> ovw.OVwVerifyDrop(LibOvw.OpMove, true, "pc")));
  }
}
