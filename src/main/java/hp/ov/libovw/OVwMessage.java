package hp.ov.libovw;

import java.util.Vector;

// A request to a server and its reply.  The request is its code and
// its arguments in order; the reply is a list of values read in order,
// the error number first.

class OVwMessage
{
  // major version of the ovw server of the session
  static int serverMajor;

  private int            code;
  private Vector<Object> args = new Vector<Object>();
  private Object[]       reply;
  private int            next;

  OVwMessage(int code)
  {
    this.code = code;
  }

  /**
   * serverMajor is static and shared by every message; the last call wins.
   */
  static void setServerMajor(int major)
  {
    serverMajor = major;
  }

  void add(Object value)
  {
    args.addElement(value);
  }

  void addInt(int value)
  {
    // The int is boxed to an Integer, just as addId's is.
    args.addElement(value);
  }

  // an id
  void addId(int id)
  {
    args.addElement(id);
  }

  // the empty value, where the caller gave null
  void addEmpty(Object empty)
  {
    args.addElement(null);
  }

  // clears the arguments, so that the request can be sent again
  void clear()
  {
    args.removeAllElements();
  }

  // sends the request; negative on failure
  int send(OVwConnection connection)
  {
    try {
      connection.out.writeInt(code);
      connection.out.writeObject(args);
      // Without reset, the stream sends back-references to objects already written, so a reused
      // argument would arrive in its old state.
      connection.out.reset();
      // The buffered stream holds the request until this flush.
      connection.out.flush();
      return 0;
    } catch (Exception e) {
      return -1;
    }
  }

  // reads the reply; negative on failure
  int receive(OVwConnection connection)
  {
    try {
      reply = (Object[]) connection.in.readObject();
      // Reading starts at index 1, because index 0 holds the error.
      next = 1;
      return 0;
    } catch (Exception e) {
      return -1;
    }
  }

  int getError()
  {
    // Call only after a successful receive; before one, reply is null.
    return (Integer) reply[0];
  }

  int nextInt()
  {
    // Read values in the order the server wrote them. For a reply {0, 7, x}: getError gives 0,
    // nextInt gives 7, nextObject gives x.
    return (Integer) reply[next++];
  }

  Object nextObject()
  {
    return reply[next++];
  }
}
