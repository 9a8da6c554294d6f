package hp.ov.libovw;

// Implemented by a client application to receive the events, actions
// and drops it registered for.  Called on the event thread.

public interface ICallback
{
  //  event -- the event number (an Integer), or the action name or
  //           symbol type (a String)
  //  data  -- what the server sent with it
  void callback(Object event, Object data);
}
