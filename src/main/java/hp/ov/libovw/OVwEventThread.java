package hp.ov.libovw;

import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.Vector;

// The thread that receives the events of the ovw server and calls the
// handler registered for each: by event bit, and under bit 0L the
// handler of the actions and drops in its lists.

class OVwEventThread extends Thread
{
  private OVwConnection               connection;
  /**
   * This is volatile so that run, on its own thread, sees setStopFlag's write.
   */
  private volatile boolean            stopFlag = false;
  /**
   * Hashtable and Vector lock each call, so the client thread can register while run reads.
   */
  private Hashtable<Long, ICallback>  handlers = new Hashtable<Long, ICallback>();
  private Vector<String>              actions = new Vector<String>();
  private Vector<String>              drops = new Vector<String>();

  OVwEventThread(OVwConnection connection)
  {
    this.connection = connection;
  }

  public void run()
  {
    try {
      ObjectInputStream events = connection.waitForEvents();
      while (!stopFlag && events != null) {
        try {
          Object[] event = (Object[]) events.readObject();
          ICallback handler;
          if (event[0] instanceof Integer) {
            // Event number n is looked up under the bit 1L << n, so event 5 uses key 32. Java
            // shifts a long by n mod 64.
            handler = handlers.get(1L << (Integer) event[0]);
          } else if (actions.contains(event[0]) || drops.contains(event[0])) {
            handler = handlers.get(0L);
          } else {
            handler = null;
          }
          // stopFlag is checked again so that no callback starts after a stop.
          if (handler != null && !stopFlag) {
            handler.callback(event[0], event[1]);
          }
        } catch (RuntimeException e) {
          // a handler failed, or the event was not one: tell, and go on
          getUncaughtExceptionHandler().uncaughtException(this, e);
        }
      }
    } catch (Exception e) {
      // the connection closed, or the thread was stopped
    }
  }

  void setStopFlag()
  {
    stopFlag = true;
    // The interrupt ends a run still blocked in waitForEvents: wait throws, and run returns.
    interrupt();
  }

  void setEventHandler(long mask, ICallback cb)
  {
    // Mask 0 stores the action and drop handler; the bit loop then adds nothing.
    if (mask == 0L) {
      handlers.put(0L, cb);
    }
    // The loop walks all 64 bits and ends when the bit shifts out past 1L << 63. Mask 40 stores
    // two entries, 8 and 32, so each bit can be removed alone.
    for (long bit = 1; bit != 0; bit = bit << 1) {
      if ((mask & bit) != 0) {
        handlers.put(bit, cb);
      }
    }
  }

  void removeFromEventHandler(long bit)
  {
    // Takes one bit as stored by setEventHandler; a mask of several bits matches no key.
    handlers.remove(bit);
  }

  void addToActionList(String action)
  {
    actions.addElement(action);
  }

  void removeFromActionList(String action)
  {
    // This removes the first match only, so a name added twice must be removed twice.
    actions.removeElement(action);
  }

  void addToDropList(String symbolType)
  {
    drops.addElement(symbolType);
  }

  void removeFromDropList(String symbolType)
  {
    drops.removeElement(symbolType);
  }
}
