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

class c
{
  ObjectOutputStream o;
  ObjectInputStream  i;

  private Socket            socket;
  private Socket            eventSocket;
  private ObjectInputStream events;
  private int               major;
  private int               minor;

  // connects and learns the server's version
  synchronized void a(String host, int port)
    throws UnknownHostException, IOException
  {
    socket = new Socket(host, port);
    o = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    o.writeInt(0);
    o.flush();
    i = new ObjectInputStream(socket.getInputStream());
    major = i.readInt();
    minor = i.readInt();
    int key = i.readInt();
    if (key != 0) {
      eventSocket = new Socket(host, port);
      ObjectOutputStream out = new ObjectOutputStream(eventSocket.getOutputStream());
      out.writeInt(key);
      out.flush();
      events = new ObjectInputStream(eventSocket.getInputStream());
      events.readInt();
    }
    notifyAll();
  }

  // waits until the connection is open; its events, or null
  synchronized ObjectInputStream e()
    throws InterruptedException
  {
    while (i == null) {
      wait();
    }
    return events;
  }

  int b()
  {
    return major;
  }

  int c()
  {
    return minor;
  }

  // tells the server the session is leaving, where it still can, and closes
  void g()
  {
    new h(4).b(this);
    a();
  }

  void a()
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
