package hp.ov.libovw;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

// The connection to the map server ovw.  Requests and replies go on one
// socket; a server that has events for the session (it gives the
// session a key) sends them on a second socket, read by the event thread.

class OVwConnection
{
  ObjectOutputStream out;
  ObjectInputStream  in;

  private Socket            socket;
  private Socket            eventSocket;
  private ObjectInputStream events;
  private int               major;
  private int               minor;

  // connects and learns the server's version
  synchronized void connect(String host, int port)
    throws UnknownHostException, IOException
  {
    socket = new Socket(host, port);
    // Building an ObjectOutputStream writes its stream header at once, into the buffer.
    out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    // A zero key asks for a request connection; the event socket sends the session key instead.
    out.writeInt(0);
    // The header and the zero must reach the server before the input stream is built, because that
    // constructor blocks until the server's own header arrives.
    out.flush();
    in = new ObjectInputStream(socket.getInputStream());
    // The server answers in this order: major, minor, then the session key.
    major = in.readInt();
    minor = in.readInt();
    int key = in.readInt();
    // With key 0 no event socket is opened, events stays null, and the event thread ends at once.
    if (key != 0) {
      eventSocket = new Socket(host, port);
      ObjectOutputStream eventOut = new ObjectOutputStream(eventSocket.getOutputStream());
      eventOut.writeInt(key);
      eventOut.flush();
      events = new ObjectInputStream(eventSocket.getInputStream());
      // The first int on the event stream is read and not kept.
      events.readInt();
    }
    // This wakes waitForEvents; in is set by now, so its loop ends.
    notifyAll();
  }

  // waits until the connection is open; its events, or null
  synchronized ObjectInputStream waitForEvents()
    throws InterruptedException
  {
    // The loop guards against a wake-up that comes before connect has set in.
    while (in == null) {
      wait();
    }
    return events;
  }

  int getMajor()
  {
    return major;
  }

  int getMinor()
  {
    return minor;
  }

  // tells the server the session is leaving, where it still can, and closes
  void release()
  {
    // A failed send returns -1 and is not checked, so close runs either way.
    new OVwMessage(4).send(this);
    close();
  }

  void close()
  {
    try {
      socket.close();
      if (eventSocket != null) {
        eventSocket.close();
      }
    } catch (Exception e) {
      // already closed
    }
  }
}
