package hp.ov.libovw;

import java.io.IOException;
import java.net.UnknownHostException;

// This class defines the LibOvw calls for client applications.
//
//=================================================================
// Quick Use Summary:
//=================================================================
//  Step 1:
//   Construct an instance of LibOvw
//  Step 2:
//   Call OVwInitSession
//  Step 3:
//   Make LibOvw calls
//  Step 4:
//   When don't need access any more, call OVwDone.
//=================================================================


public class LibOvw
{
  //
  // constants
  //

  static public final int         ovwNullSymbolId = 0;
  /**
   * All the null and none ids share the value 0, which OVwIsIdNull tests for. ovwNoSubmapType and
   * ovwAnySubmapType are equal, so they cannot be told apart by value.
   */
  static public final int         ovwNullObjectId = 0;
  static public final int         ovwNullSubmapId = 0;
  static public final int         ovwNoChildSubmap = 0;
  static public final int         ovwNoParentObject = 0;
  static public final int         ovwNoSubmapType = 0;
  static public final int         ovwAnySubmapType = 0;

  static public final int         OpMove = 1;
  static public final int         OpCopy = 2;

  //
  // variables
  // 

  static private String javaVersion = System.getProperty("java.version");

  /**
   * java.version is read once, when the class loads. stopEventThread uses it to decide whether to
   * call Thread.stop.
   */
  static String getJavaVersion() {
    return(javaVersion);
  }

  // Field category flags
  public static final int         ovwAllFields        = 0x0000;
  /**
   * The field category values are single bits and can be OR'd together. ovwAllFields is 0, with no
   * bit set.
   */
  public static final int         ovwListField        = 0x0001;
  public static final int         ovwNameField        = 0x0002;
  public static final int         ovwCapabilityField  = 0x0004;
  public static final int         ovwLocateField      = 0x0008;
  public static final int         ovwGeneralField     = 0x0010;

  // name of the connected server
  private String serverName = null;

  /**
   * sessionActive gates every map call and dbActive gates every database call. Both start false. A
   * successful OVwInitSession sets them together; OVwDbInit alone can set dbActive.
   */
  private boolean sessionActive;
  private boolean dbActive;

  /*
   |	default constructor; the session is started with OVwInitSession
   */

  public LibOvw()
  {
    sessionActive = false;
    dbActive = false;
  }

  /*
   |  appName -- handed to the client library before the session starts
   */

  public LibOvw(String appName)
  {
    this();
    // The app name is passed to OVwClient before any connection exists. OVwInitSession separately
    // sends its own appName argument in the handshake.
    OVwClient.setAppName(appName);
  }

  private void stopEventThread() {
    if (eventThread != null) {
      // The stop flag is set first so the thread can leave its loop on its own. Thread.stop is
      // forced only when java.version begins with "1.1".
      eventThread.setStopFlag();
      // Thread.stop is only used on 1.1 runtimes
      if (getJavaVersion().indexOf("1.1") == 0) {
        eventThread.stop();
      }
      // Clearing the reference makes a second call a no-op, so stopping twice is harmless.
      eventThread = null;
    }
  }

  private void closeConnection(boolean reference) {
    if (connection != null) {
      connection.close();
    }
    // With reference false the field is kept, so a following call can still act on the same
    // connection, as OVwDone does.
    if (reference == true) {
      connection = null;
    }
  }

  private void releaseConnection(boolean reference) {
    if (connection != null) {
      connection.release();
    }
    // Same rule as closeConnection: only a true flag drops the reference.
    if (reference == true) {
      connection = null;
    }
  }

  private void closeDbConnection(boolean reference) {
    if (dbConnection != null) {
      dbConnection.close();
    }
    // The database connection follows the same keep-or-drop rule as the ovw connection.
    if (reference == true) {
      dbConnection = null;
    }
  }

  private void releaseDbConnection(boolean reference) {
    if (dbConnection != null) {
      dbConnection.release();
    }
    if (reference == true) {
      dbConnection = null;
    }
  }

  // Sends the request to the ovw server and reads the reply.
  // Any failure ends the session.

  private synchronized void transact(OVwMessage message)
    throws LibOvwException {
    // Any negative send or receive ends the whole ovw session: sessionActive goes false and the
    // connection is released and dropped. Every later map call then fails checkSessionState with
    // code 5 until a new OVwInitSession. The method is synchronized, so each request and its reply
    // complete before the next request is written.
    if (connection != null && message.send(connection) >= 0) {
      if (connection != null && message.receive(connection) >= 0) {
        return;
      }
    }
    sessionActive = false; releaseConnection(true);
    throw new LibOvwException(6);
  }

  // Sends the request to the database server and reads the reply.
  // Any failure ends the database session.

  private synchronized void transactDb(OVwMessage message)
    throws LibOvwException {
    // A failure here ends only the database session: dbActive goes false, the database connection
    // is released, and code 23 is thrown. The ovw session stays active.
    if (dbConnection != null && message.send(dbConnection) >= 0) {
      if (dbConnection != null && message.receive(dbConnection) >= 0) {
        return;
      }
    }
    dbActive = false; releaseDbConnection(true);
    throw new LibOvwException(23);
  }

  // Sends the request to the ovw server without waiting for a reply.

  private synchronized void transactConnection(OVwMessage message)
    throws LibOvwException {
    // Only the send is checked. No reply is read into the message. A send failure ends the session
    // exactly as in transact.
    if (connection != null && message.send(connection) >= 0) {
      return;
    }
    sessionActive = false; releaseConnection(true);
    throw new LibOvwException(6);
  }

  // Make sure that session is in expected state. 

  private void checkSessionState
       (boolean isActive, int errorCode)
       throws LibOvwException {
    // The caller supplies the error code, so the same check yields 2 for a repeated init and 5 for
    // a map call made with no session.
    if (sessionActive != isActive) {
      throw new LibOvwException(errorCode);
    }
  }

  // Make sure that db session is in expected state. 

  private void checkDbState
       (boolean isActive, int errorCode)
       throws LibOvwException {
    if (dbActive != isActive) {
      throw new LibOvwException(errorCode);
    }
  }

  /* the following define the connection to the server */

  private OVwConnection   connection;
  /**
   * This is independent of connection. Each OVwDbInit creates a new one.
   */
  private OVwDbConnection dbConnection;

  // thread that receives events from the server
  private OVwEventThread  eventThread;

  /*
  |  starts a session using the default database port
  */

  public void OVwInitSession(String appName, String hostName)
    throws LibOvwException
  {
     // The default database port is 2447.
     OVwInitSession(appName, hostName, 2447);
  }

  // Get the name of the connected server

  public String OVwServer () {
     // This is null until OVwInitSession reads the server's reply. It can then be replaced by the
     // typed host or by the alternate server's name.
     return(serverName);
  }


  // Connects to the ovw server given as "host:display" and then to
  // the object database on that server or on its alternate server.

  public synchronized void OVwInitSession(String appName, String hostName, int dbPort)
  throws LibOvwException
  {
    // A second init is refused while a session is active. sessionActive is set true only at the
    // very end, so a failed init leaves the instance ready to retry.
    checkSessionState(false, 2);

    // hostName must contain a colon. With none, indexOf returns -1 and substring(0, -1) throws
    // StringIndexOutOfBoundsException. A non-numeric display part throws NumberFormatException.
    // Neither is turned into a LibOvwException.
    int colon = hostName.indexOf(':');
    String dispServer = hostName.substring(0, colon);
    int dispNo = Integer.parseInt(hostName.substring(colon+1));

    connection = new OVwConnection();
    // The event thread starts before the connect is tried, so every failure exit below must call
    // stopEventThread before it throws.
    eventThread = new OVwEventThread(connection);
    eventThread.start();

    OVwMessage message = new OVwMessage(2);

    try {
      // The display number is added to 3700 to form the port, so "nms1:2" connects to nms1 on port
      // 3702.
      connection.connect (dispServer, (3700+dispNo));
    } catch (UnknownHostException e) {
      stopEventThread();
      throw new LibOvwException(4, dispServer);
    } catch (IOException e) {
      stopEventThread();
      throw new LibOvwException(15, hostName);
    }

    message.add(appName);
    String userName;
    // A security manager may refuse the user.name property. The "anonymous" fallback is then also
    // the name used for the database login further down.
    try {
	userName = System.getProperty("user.name");
    } catch (SecurityException e) {
        userName = "anonymous";
	System.out.println("Can not get user name, using anonymous");
    }
    message.add(userName);
    transact (message);

    // The error number is taken before the fields are read, but it is used only when ack is
    // negative.
    int errorNumber = message.getError();
    // Reply fields must be read in wire order: ack, server name, then the version-gated major
    // number and alternate name. Skipping one shifts every later read.
    int ack = message.nextInt();

    serverName = (String)message.nextObject();

    int  major = 0;
    int  libMajor = OVwVersion.getMajor();
    int  libMinor = OVwVersion.getMinor();
    String alternateServerName = null;

    // This is the peer version held by the connection. Both version gates below require the
    // library and the peer to qualify.
    int  connMajor = connection.getMajor();
    int  connMinor = connection.getMinor();

    // The major number is in the reply only when both library and peer are at major 6 or later.
    // Reading it for an older peer would consume the next field instead.
    if (libMajor >= 6 && connMajor >= 6) {
       major = message.nextInt();
    }

    // newer peers also send an alternate server name
    if (((libMajor >  6) ||
         ((libMajor == 6) && (libMinor > 0))) &&
        ((connMajor >  6) ||
         ((connMajor == 6) && (connMinor > 0)))) {
	 // The alternate name is sent only when both library and peer are newer than 6.0. For example,
	 // library 6.1 with peer 6.0 reads no name, so alternateServerName stays null and the fallback
	 // below is skipped.
	 alternateServerName = (String)message.nextObject();
    }

    if (libMajor >= 6 && connMajor >= 6) {
       // The server major is recorded only under the same gate used to read it. With an older peer
       // the earlier setting is left unchanged.
       OVwMessage.setServerMajor(major);
    }

    // ack is tested only after the whole reply has been consumed. A refused handshake closes the
    // connection and stops the event thread, and sessionActive stays false.
    if (ack < 0) {
      stopEventThread();
      closeConnection(true);
      throw new LibOvwException(errorNumber);
    }

    // see if server name is a loopback, loghost or localhost
    // rather than the server name
    if (serverName.compareTo(dispServer) != 0) {
       // Runs only when the reported name differs from the typed host. Only the part before the
       // first dot is compared, so "localhost.localdomain" counts as localhost. In that case the
       // typed host replaces it for the database connect and for OVwServer.
       int pos = serverName.indexOf(".");
       String hostString;
       if (pos == -1)
	  hostString = serverName;
       else
	  hostString = serverName.substring(0,pos);
       if ((hostString.compareTo("loopback") == 0) ||
	   (hostString.compareTo("loghost") == 0) ||
	   (hostString.compareTo("localhost") == 0)) 
          serverName = dispServer;
    }

    // Now connect to the ovwdb

    LibOvwException ex = null;

    // Try connecting to the server first

    try {
	// OVwDbInit sets dbActive itself on success. The primary server is tried first, with the same
	// user name and port used later for the alternate.
	OVwDbInit (serverName, userName, dbPort);
    } catch (LibOvwException e) {
	// Code 20 comes from checkDbState in OVwDbInit when this instance already has a database
	// session open. The alternate server would hit the same check, so the whole init is abandoned
	// at once.
	if (e.getError() == 20) {
	   stopEventThread();
	   closeConnection(true);
	   throw e;
	} else
	   ex = e;
    } catch (SecurityException se) {
      // A SecurityException is reported as code 25, the same code OVwDbInit raises for an I/O
      // failure, together with the server name.
      ex = new LibOvwException(25, serverName);
    }

    // Server connection failed, lets see if there is
    // an alternate server available
    if (ex != null) {
       // Without an alternate name, ex reaches the failure branch below unchanged.
       if (alternateServerName != null) {
	   boolean altStartFailed = false;
           // This label names both servers in the error when both fail, for example "nms1 (nms2)".
           String altServerName = serverName+" ("+
                alternateServerName+")";

           // Now try connection again, this time to the
           // alternate server

           try {
             OVwDbInit (alternateServerName, userName, dbPort);
	     // serverName switches only after the alternate login succeeds, so OVwServer reports the
	     // server actually in use.
	     serverName = alternateServerName;
         } catch (LibOvwException e) {
	     altStartFailed = true;
	     // The alternate's own error code is dropped. The primary's code is kept, paired with the
	     // combined label.
	     ex = new LibOvwException(ex.getError(), altServerName);
	 } catch (SecurityException se) {
	     altStartFailed = true;
	     ex = new LibOvwException(25, altServerName);
	 }

	  // ex is cleared only when the alternate login succeeded. Any alternate failure keeps the
	  // session from starting.
	  if (altStartFailed == false) 
	      ex = null;
      }
      if (ex != null) {
         // Both flags are cleared and the ovw connection is closed, so the same instance can run
         // OVwInitSession again.
         sessionActive = false; dbActive = false;
         stopEventThread();
         closeConnection(true);

        throw ex;
       }
    }

    // Session active

    sessionActive = true; dbActive = true;
  }

  public synchronized void OVwDone()
  // Exit the session
  {
    // Does nothing when no session is active. This includes after a transport failure in transact,
    // which has already cleared sessionActive and released the connection.
    if (sessionActive) {
      sessionActive = false;
      // The release passes false so the reference survives for the close that follows. Close then
      // drops it.
      releaseConnection(false);
      closeConnection(true);
      // The database session is ended as well. OVwDbDone can also be called alone to end only
      // that.
      OVwDbDone();
      // The event thread is stopped last, after both connections are gone.
      stopEventThread();
    }
  }

  public synchronized void OVwDbDone()
  // Exit the database session
  {
    // Acts only while dbActive is set. The ovw session and the event thread are left as they are.
    if (dbActive) {
      releaseDbConnection(true);
      dbActive = false;
    }
  }
  
  /*
   |  libOvw general function calls
   |	
   */

  /////////////////////////////////////////////////////////////////////
  /*!
   |  get information about the map
   |
   |  @return map information
   |  @except LibOvwException if no information is returned
   */
  /////////////////////////////////////////////////////////////////////

  public OVwMapInfo OVwGetMapInfo()
    throws LibOvwException
  {
    OVwMessage message;
    OVwMapInfo   maps = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(230);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // Only a missing object counts as failure. An error number that arrives with a non-null object
    // is ignored.
    if ((maps =(OVwMapInfo) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (maps);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |	query for information about the requested submap
   |
   |  @arg map map information
   |  @arg submap id of the submap
   |  @return submap information for the requested submap
   |  @except LibOvwException if no information is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwSubmapInfo   OVwGetSubmapInfo(OVwMapInfo map, int submap)
    throws LibOvwException
  {
    OVwMessage message;
    OVwSubmapInfo   submapPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(305);
    // The map info comes before the submap id in every map request.
    message.add(map);
    message.addId(submap);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((submapPtr =(OVwSubmapInfo) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (submapPtr);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  load the submaps of the named symbols
   |
   |  @arg map map information
   |  @arg symbols -- list of symbol IDs to load submaps for
   |  @return list of acknowledgements
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public  OVwSubmapLoadAckList   OVwLoadSubmaps(
                 OVwMapInfo map, OVwSymbolIdList    symbols,
                 int childCount, int options)
    throws LibOvwException
  {
    OVwMessage message;
    OVwSubmapLoadAckList   ackListPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(670);
    message.add(map);
    // The symbol id list is followed by childCount and options as plain ints.
    message.add(symbols);
    message.addInt(childCount);
    message.addInt(options);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((ackListPtr =(OVwSubmapLoadAckList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (ackListPtr);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  unload a list of submaps
   |
   |  @arg map map information
   |  @arg subs -- ids of the submaps to unload
   |  @return list of acknowledgements
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwSubmapLoadAckList   OVwUnloadSubmaps(
                   OVwMapInfo map, OVwSubmapIdList subs)
    throws LibOvwException
  {
    OVwMessage message;
    OVwSubmapLoadAckList   ackListPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(675);
    message.add(map);
    // The submap id list follows the map.
    message.add(subs);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((ackListPtr =(OVwSubmapLoadAckList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (ackListPtr);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  Create a submap
   |
   |  @arg map map information
   |  @arg submapName -- name of submap
   |  @return submap id of the new submap
   |  @except LibOvwException if the id is not positive
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwCreateSubmap(OVwMapInfo map,
				 int dstSubmapID,
				 int xorig, int yorig,
				 String submapName,
				 int width, int height)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber;
    int		result;

    checkSessionState(true, 5);
    // The request order is the destination submap, the origin, the name, then width and height.
    message = new OVwMessage(65);
    message.add(map);
    message.addId(dstSubmapID);
    message.addInt(xorig);
    message.addInt(yorig);
    message.add(submapName);
    message.addInt(width);
    message.addInt(height);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // An id of 0 or below is a failure. This is stricter than the delete calls, which reject only
    // negatives.
    if ((result = ((OVwIntResult) message.nextObject()).value) <= 0)
      throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  delete a submap
   |
   |  @arg map map information
   |  @arg submapID -- submap to be deleted
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDeleteSubmap(OVwMapInfo map, int submapID)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber;
    int		result;
    
    checkSessionState(true, 5);
    // The submap id follows the map.
    message = new OVwMessage(100);
    message.add(map);
    message.addId(submapID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // Zero is accepted. Only a negative value throws.
    if ((result = ((OVwIntResult) message.nextObject()).value) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  modify a list of submaps; per-submap errors are copied back
   |  into the list
   |
   |  @arg map map information
   |  @arg submapsToModify -- submaps to update
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwModifySubmaps(OVwMapInfo map, OVwSubmapUpdateList submapsToModify)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber;
    int		result;
    OVwSubmapUpdateList modifiedData;
    
    checkSessionState(true, 5);
    message = new OVwMessage(3035);
    message.add(map);
    message.add(submapsToModify);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // The result comes before the per-submap list in the reply, so it must be read first.
    result = ((OVwIntResult) message.nextObject()).value;

    // The per-submap error list is in the reply only when both library and peer are newer than
    // 4.0. For example, library 4.1 with peer 4.0 reads no list and leaves the caller's error
    // fields untouched.
    int		libMajor = OVwVersion.getMajor();
    int		libMinor = OVwVersion.getMinor();
    int		connMajor = connection.getMajor();
    int		connMinor = connection.getMinor();

    // peers newer than 4.0 also return the per-submap errors
    if (((libMajor >  4) ||
        ((libMajor == 4) && (libMinor > 0))) &&
        ((connMajor >  4) ||
        ((connMajor == 4) && (connMinor > 0)))) {
           modifiedData = (OVwSubmapUpdateList) message.nextObject();
           // Only indexes the reply covers are copied. Extra entries in the caller's list keep
           // whatever error they already had.
           for (int i=0; i < submapsToModify.count; i++) {
               if (i < modifiedData.count)
                  submapsToModify.submaps[i].error = modifiedData.submaps[i].error;
           }
     }

    // Errors are copied back before the result is tested, so a caller that catches the exception
    // can still read them per submap.
    if (result < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  get information about a symbol
   |
   |  @arg map map information
   |  @arg symbolID id of the symbol
   |  @return symbol information
   |  @except LibOvwException if no information is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwSymbolInfo   OVwGetSymbolInfo(OVwMapInfo map, int symbolID)
    throws LibOvwException
  {
    OVwMessage message;
    OVwSymbolInfo   infoPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The symbol id follows the map.
    message = new OVwMessage(310);
    message.add(map);
    message.addId(symbolID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((infoPtr =(OVwSymbolInfo) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (infoPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  list symbols
   |
   |  @arg map map information
   |  @return list of symbols
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwSymbolList   OVwListSymbols(
                 OVwMapInfo map, int firstSearch, int lastSearch,
                 String symbolType_set)
    throws LibOvwException
  {
    OVwMessage message;
    OVwSymbolList   symbolListPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The search range ids come before the type set string.
    message = new OVwMessage(340);
    message.add(map);
    message.addId(firstSearch);
    message.addId(lastSearch);
    message.add(symbolType_set);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((symbolListPtr =(OVwSymbolList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (symbolListPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  get a list of symbols for a given object
   |
   |  @arg map map information
   |  @arg objectID  id of the object whose symbols are of interest
   |  @return list of symbols
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwSymbolList   OVwGetSymbolsByObject
                   (OVwMapInfo map, int objectID)
    throws LibOvwException
  {
    OVwMessage message;
    OVwSymbolList   symbolListPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The object id follows the map.
    message = new OVwMessage(315);
    message.add(map);
    message.addId(objectID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((symbolListPtr =(OVwSymbolList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (symbolListPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  creates a list of symbols; errors and new symbol ids are
   |  copied back into the list
   |
   |  @arg map map information
   |  @arg symbolsToCreate  list of symbol specifications
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwCreateSymbols(OVwMapInfo map, OVwSymbolCreateList symbolsToCreate)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber;
    int		result;
    OVwErrorList errors;
    
    checkSessionState(true, 5);
    message = new OVwMessage(70); message.add(map);
    message.add(symbolsToCreate);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // The reply is a single error list holding the per-symbol errors, the new symbol ids and the
    // overall result. No separate int comes before it.
    errors = (OVwErrorList) message.nextObject();
    // Entries past the reply's count are reset to error 0 and ovwNullSymbolId, so a reused list
    // never keeps stale ids.
    for (int i= 0; i < symbolsToCreate.count; i++)
      if (i < errors.count) {
        symbolsToCreate.symbols[i].error           = errors.errors[i];
        symbolsToCreate.symbols[i].symbol_id       = errors.symbols[i];
      }
      else {
        symbolsToCreate.symbols[i].error           = 0;
        symbolsToCreate.symbols[i].symbol_id       = ovwNullSymbolId;
      }

    // The overall result travels inside the error list. The copy-back above has already run when
    // this throws.
    if ((result = errors.result) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  deletes a list of symbols
   |
   |  @arg map map information
   |  @arg symbolsToDelete list of symbols to delete
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDeleteSymbols(OVwMapInfo map, OVwSymbolIdList symbolsToDelete)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber;
    int		result;
    
    checkSessionState(true, 5);
    // The id list follows the map.
    message = new OVwMessage(105);
    message.add(map);
    message.add(symbolsToDelete);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = ((OVwIntResult) message.nextObject()).value) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  modifies a list of symbols; per-symbol errors are copied back
   |  into the list
   |
   |  @arg map map information
   |  @arg symbolsToModify symbols to update
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwModifySymbols(OVwMapInfo map, OVwSymbolUpdateList symbolsToModify)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber;
    int		result;
    OVwSymbolUpdateList modifiedData;
    
    checkSessionState(true, 5);
    message = new OVwMessage(3025);
    message.add(map);
    message.add(symbolsToModify);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // The reply layout matches OVwModifySubmaps: the int result first, then the version-gated
    // list.
    result = ((OVwIntResult) message.nextObject()).value;

    // This is the same 4.0 version gate as in OVwModifySubmaps. If either side is at 4.0 or older,
    // no per-symbol errors are read.
    int		libMajor = OVwVersion.getMajor();
    int		libMinor = OVwVersion.getMinor();
    int		connMajor = connection.getMajor();
    int		connMinor = connection.getMinor();

    // peers newer than 4.0 also return the per-symbol errors
    if (((libMajor >  4) ||
        ((libMajor == 4) && (libMinor > 0))) &&
        ((connMajor >  4) ||
        ((connMajor == 4) && (connMinor > 0)))) {
           modifiedData = (OVwSymbolUpdateList) message.nextObject();
           // Entries past the reply's count keep their previous error values.
           for (int i=0; i < symbolsToModify.count; i++) {
               if (i < modifiedData.count)
                  symbolsToModify.symbols[i].error = modifiedData.symbols[i].error;
           }
     }

    // The per-symbol errors are already written back when this throws.
    if (result < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }

  /*
   |  registers a handler for the events whose bits are set in cbMask
   |
   |  @arg cbMask specifies which callback(s) a handler wants to be called for 
   |  @arg obj  the object to call
   |  @return 0
   */

  public int OVwAddCallback(long cbMask, ICallback obj)
    throws LibOvwException
  {
    checkSessionState(true, 5);
    // One message object is reused for every bit. clear() empties it before the next event index
    // is added.
    OVwMessage message = new OVwMessage(6);

    // The handler is stored under the whole mask before any request is sent. It therefore stays
    // stored even if a send fails partway through the bits.
    eventThread.setEventHandler(cbMask, obj);
    // Bits 0 through 41 are scanned, and each set bit sends its own request carrying the bit
    // index. A mask of 0x5 sends ids 0 and 2. Bits above 41 are ignored. ii is the single-bit mask
    // for index i.
    for (long ii = 1, i = 0; i <= 41; ii = ii << 1, i++) {
      if ((ii & cbMask) != 0) {
        message.addId((int)i);
	// Requests go out without waiting for replies. A send failure ends the session and leaves the
	// remaining bits unsent.
	transactConnection(message);
        message.clear();
      }
    }
    // Always 0. Failures arrive only as exceptions.
    return 0;
  }
 
  public int OVwAckMapClose (OVwMapInfo map, int dstSubmapID)
    throws LibOvwException
  {
    OVwMessage message;
    int errorNumber;
    int result;
    
    checkSessionState(true, 5);
    // The destination submap id follows the map.
    message = new OVwMessage(590);
    message.add(map);
    message.addId(dstSubmapID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = ((OVwIntResult) message.nextObject()).value) < 0)
      throw new LibOvwException(errorNumber);

    return (result);
  }
 
  /////////////////////////////////////////////////////////////////////
  /*!
   |  locate symbols by selection name
   |  @arg map map information
   |  @arg selectionName selection name to find
   |  @arg exactFlag flag -- exact match or not
   |  @return list of symbols that meet the criteria
   |  @except LibOvwException if the query fails
   */
  ////////////////////////////////////////////////////////////////////

  public OVwLocateResultInfoList OVwLocateBySelectionName
                           (OVwMapInfo map, String selectionName, boolean exactFlag)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocateResultInfoList   infoPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The selection name comes before the exact-match int.
    message = new OVwMessage(650);
    message.add(map);
    message.add(selectionName);

    // exact match flag

    if (exactFlag != false)
      message.addInt(1);
    else
      message.addInt(0);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((infoPtr =(OVwLocateResultInfoList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (infoPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  connects to the object database server
   |
   |  @arg hostName the host name of the machine to connect to
   |  @arg userName the user to log in as
   |  @arg dbPort port of the database server
   |  @except LibOvwException when the connection or login fails.
   */
  ////////////////////////////////////////////////////////////////////

  public void OVwDbInit(String hostName, String userName, int dbPort)
  throws LibOvwException
  {
    OVwMessage    message;
    int   errorNumber;

    // Fails with 20 if this instance already has a database session. OVwInitSession relies on that
    // code to stop without trying the alternate server.
    checkDbState(false, 20);

    // A new connection object replaces any earlier one before the connect.
    dbConnection = new OVwDbConnection();

    message = new OVwMessage(2000);

    try {
      dbConnection.connect (hostName, dbPort);

    } catch (UnknownHostException e) {
      // An unknown host gives 21, and any other I/O failure below gives 25. Both carry the host
      // name.
      throw new LibOvwException(21, hostName);

    } catch (IOException e) {
	throw new LibOvwException(25, hostName);
    }

    message.add("openview");
    message.add(userName);
    // A transport failure goes through transactDb, which releases the connection and throws 23.
    transactDb (message);

    errorNumber = message.getError();

    // A negative ack closes the connection, and dbActive stays false.
    if (message.nextInt() < 0) {
	closeDbConnection(true);
	throw new LibOvwException(errorNumber);
    }

    // Set only after a successful login. A caller that uses OVwDbInit without OVwInitSession
    // depends on this line.
    dbActive = true;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a selection name and get back the object id.
   |  @arg name selection name of the object to find
   |  @return Integer object id.
   |  @exception LibOvwException if the id is not positive
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbSelectionNameToObjectId (String name)
    throws LibOvwException
  {
    OVwMessage message;
    int result;
    int   errorNumber;


    checkDbState(true, 22);
    message = new OVwMessage(2150);
    // Database lookups send a leading 0 id before their arguments. The server reads the fields in
    // order, so it must stay first.
    message.addId(0);
    message.add(name);

    transactDb(message);
    errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();
    // Object ids are positive. A result of 0 or below is reported with the server's error number.
    if (result <= 0) 
      throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object id and field id and get back the value.
   |  @arg objid object id of the object to get values for
   |  @arg fld field id of the field to find
   |  @return OVwFieldValue
   |  @exception LibOvwException if no value is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwFieldValue OVwDbGetFieldValue (int objid, int fld)
    throws LibOvwException
  {
    OVwMessage message;
    
    checkDbState(true, 22);
    message = new OVwMessage(2065);
    message.addId(0);
    message.addId(objid);
    message.addId(fld);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    // A null value is the only failure signal. The error number alone does not throw.
    OVwFieldValue result =(OVwFieldValue) message.nextObject();

    if (result == null)
	throw new LibOvwException(errorNumber);
    return (result);
  }

  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object and get back the list of field bindings.
   |  @arg objid id of the object to find
   |  @return OVwFieldBindList
   |  @exception LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwFieldBindList OVwDbGetFieldValues (int objid)
    throws LibOvwException
  {
    OVwMessage message;
    OVwFieldBindList   bindListPtr;

    checkDbState(true, 22);
    message = new OVwMessage(2105);
    message.addId(0);
    message.addId(objid);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    // An empty binding list is still returned. Only a missing list throws.
    if ((bindListPtr =(OVwFieldBindList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (bindListPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object and get back the list of capability field bindings.
   |  @arg objid id of the object whose cap fields are desired
   |  @return OVwFieldBindList
   |  @exception LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwFieldBindList OVwDbGetCapabilityFieldValues (int objid)
    throws LibOvwException
  {
    OVwMessage message;
    OVwFieldBindList   bindListPtr;


    checkDbState(true, 22);
    message = new OVwMessage(2095);
    message.addId(0);
    message.addId(objid);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    if ((bindListPtr =(OVwFieldBindList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (bindListPtr);
  }


  /////////////////////////////////////////////////////////////////////
  /*!
   |  List the database fields.
   |  @arg selector selector sent with the request
   |  @return OVwFieldList
   |  @exception LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwFieldList OVwDbListFields (int selector)
    throws LibOvwException
  {
    OVwMessage message;
    OVwFieldList   result;


    checkDbState(true, 22);
    message = new OVwMessage(2030);
    message.addId(0);
    message.addInt(selector);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    if ((result =(OVwFieldList) message.nextObject()) == null)
	 throw new LibOvwException(errorNumber);

     return (result);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a field name and return an integer field id.
   |  @arg name field name of the field to find
   |  @return Integer field id.
   |  @exception LibOvwException if the id is not positive
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbFieldNameToFieldId (String name)
    throws LibOvwException
  {
    OVwMessage message;
    int result;
    int   errorNumber;


    checkDbState(true, 22);
    message = new OVwMessage(2035);
    message.addId(0);
    message.add(name);

    transactDb(message);
    errorNumber = message.getError();	// first, check for errors:

    // Field ids are positive. 0 or below means the name was not found.
    result = message.nextInt();

    if (result <= 0) 
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a field_id and get back all Enum constants associated
   |  with the field.
   |  @arg fld field id of the field
   |  @return OVwEnumConstants
   |  @exception LibOvwException if nothing is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwEnumConstants OVwDbGetEnumConstants (int fld)
    throws LibOvwException
  {
    OVwMessage message;
    OVwEnumConstants result;


    checkDbState(true, 22);
    message = new OVwMessage(2045);
    message.addId(0);
    message.addId(fld);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(OVwEnumConstants) message.nextObject();

    if (result == null)
	 throw new LibOvwException(errorNumber);

     return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a field_id and get back the field information
   |  @arg fld field id of the field
   |  @return OVwFieldInfo
   |  @exception LibOvwException if nothing is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwFieldInfo OVwDbGetFieldInfo (int fld)
    throws LibOvwException
  {
    OVwMessage message;
    OVwFieldInfo result;

    checkDbState(true, 22);
    message = new OVwMessage(2025);
    message.addId(0);
    message.addId(fld);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(OVwFieldInfo) message.nextObject();
    if (result == null)
          throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a field_id and get back the field name
   |  @arg fieldId field id of the field
   |  @return field name
   |  @exception LibOvwException if nothing is returned
   */
  ////////////////////////////////////////////////////////////////////

  public String OVwDbFieldIdToFieldName (int fieldId)
    throws LibOvwException
  {
    OVwMessage message;
    String result;
    int   errorNumber;


    checkDbState(true, 22);
    message = new OVwMessage(2040);
    message.addId(0);
    message.addId(fieldId);

    transactDb(message);
    errorNumber = message.getError();	// first, check for errors:

    result =(String) message.nextObject();
    if (result == null)
          throw new LibOvwException(errorNumber);
    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a field_id and enum name and get the enum value
   |  @arg fld field id of the field
   |  @arg name enum name
   |  @return enum value
   |  @exception LibOvwException if the value is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbGetEnumValue (int fld, String name)
    throws LibOvwException
  {
    OVwMessage message;
    int result;


    checkDbState(true, 22);
    message = new OVwMessage(2050);
    message.addId(0);
    message.addId(fld);
    message.add(name);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    // Enum values start at 0, so only a negative value counts as failure.
    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a field_id and enum value and get the enum name
   |  @arg fld field id of the field
   |  @arg enumValue enum value
   |  @return enum name
   |  @exception LibOvwException if nothing is returned
   */
  ////////////////////////////////////////////////////////////////////

  public String OVwDbGetEnumName (int fld, int enumValue)
    throws LibOvwException
  {
    OVwMessage message;
    String result;


    checkDbState(true, 22);
    message = new OVwMessage(2055);
    message.addId(0);
    message.addId(fld);
    message.addInt(enumValue);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(String) message.nextObject();

    if (result == null)
	 throw new LibOvwException(errorNumber);

     return result;
  }


  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a object_id and field_id and get back integer value
   |  @arg objectId object id of the object to find
   |  @arg fld field_id of field to find
   |  @return integer value
   |  @exception LibOvwException if the value is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbGetFieldIntegerValue (int objectId, int fld)
    throws LibOvwException
  {
    OVwMessage message;
    int result;


    checkDbState(true, 22);
    message = new OVwMessage(2070);
    message.addId(0);
    message.addId(objectId);
    message.addId( fld);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    // A negative integer field value cannot be returned, because it is taken as failure.
    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }


  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a object_id and field_id and get back boolean value
   |  @arg objectId object id of the object to find
   |  @arg fld field_id of field to find
   |  @return boolean value as an integer
   |  @exception LibOvwException if an error number is returned
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbGetFieldBooleanValue (int objectId, int fld)
    throws LibOvwException
  {
    OVwMessage message;
    int result;


    checkDbState(true, 22);
    message = new OVwMessage(2075);
    message.addId(0);
    message.addId(objectId);
    message.addId(fld);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    // Unlike the other getters, failure is judged only by the error number. The returned int is
    // passed through whatever its sign.
    if (errorNumber != 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a object_id and field_id and get back string value
   |  @arg objectId object id of the object to find
   |  @arg fld field_id of field to find
   |  @return string value
   |  @exception LibOvwException if nothing is returned
   */
  ////////////////////////////////////////////////////////////////////

  public String OVwDbGetFieldStringValue (int objectId, int fld)
    throws LibOvwException
  {
    OVwMessage message;
    String result;


    checkDbState(true, 22);
    message = new OVwMessage(2080);
    message.addId(0);
    message.addId(objectId);
    message.addId(fld);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(String) message.nextObject();

    if (result == null)
	 throw new LibOvwException(errorNumber);

     return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a object_id and field_id and get back enum value
   |  @arg objectId object id of the object to find
   |  @arg fld field_id of field to find
   |  @return enum value
   |  @exception LibOvwException if the value is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbGetFieldEnumByValue (int objectId, int fld)
    throws LibOvwException
  {
    OVwMessage message;
    int result;


    checkDbState(true, 22);
    message = new OVwMessage(2085);
    message.addId(0);
    message.addId(objectId);
    message.addId(fld);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    // As for enum lookups by name, 0 is a valid value and only negatives throw.
    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a object_id and field_id and get back enum name
   |  @arg objectId object id of the object to find
   |  @arg fld field_id of field to find
   |  @return enum name
   |  @exception LibOvwException if nothing is returned
   */
  ////////////////////////////////////////////////////////////////////

  public String OVwDbGetFieldEnumByName (int objectId, int fld)
    throws LibOvwException
  {
    OVwMessage message;
    String result;


    checkDbState(true, 22);
    message = new OVwMessage(2090);
    message.addId(0);
    message.addId(objectId);
    message.addId(fld);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(String) message.nextObject();

    if (result == null)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object id and get back the list of name field bindings.
   |  @arg objectId id of the object to find
   |  @return OVwFieldBindList
   |  @exception LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwFieldBindList OVwDbGetNameFieldValues (int objectId)
    throws LibOvwException
  {
    OVwMessage message;
    OVwFieldBindList   result;


    checkDbState(true, 22);
    message = new OVwMessage(2100);
    message.addId(0);
    message.addId(objectId);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(OVwFieldBindList) message.nextObject();

    if(result == null)
	 throw new LibOvwException(errorNumber);

    return result;
  }


  /////////////////////////////////////////////////////////////////////
  /*!
   |  Derive a unique object name from a base name
   |  @arg baseName name to start from
   |  @return String unique object name
   |  @exception LibOvwException if nothing is returned
   */
  ////////////////////////////////////////////////////////////////////

  public String OVwDbGetUniqObjectName (int objectId, String baseName)
    throws LibOvwException
  {
    OVwMessage message;
    String result;

    checkDbState(true, 22);
    message = new OVwMessage(2265);
    // Here the caller's object id takes the first slot instead of the leading 0 used by other
    // lookups.
    message.addId(objectId);
    message.add(baseName);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(String) message.nextObject();
    if (result == null)
	throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a field id and value and get the object id
   |  @arg fid field id of the field to find
   |  @arg vs value of the field to find
   |  @return Integer object id
   |  @exception LibOvwException if the id is not positive
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbNameToObjectId (int fid, String vs)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2110);
    message.addId(0);
    message.addId(fid);
    message.add(vs);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    // The field id and its string value follow the leading 0. A result of 0 or below means no
    // match.
    result = message.nextInt();

    if (result <= 0)
	 throw new LibOvwException(errorNumber);

     return result;
  }


  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a value and return a list of object id's
   |  @arg fv OVwFieldBinding  value to find, may be null
   |  @return OVwObjectIdList
   |  @exception LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwObjectIdList OVwDbListObjectsByFieldValue(OVwFieldBinding fv)
    throws LibOvwException
  {
    OVwMessage message;
    OVwObjectIdList   result;


    checkDbState(true, 22);
    message = new OVwMessage(2120);
    message.addId(0);
    // A null binding is sent as an empty OVwFieldBinding, so the request has the same layout
    // either way.
    if (fv == null)
      message.addEmpty(new OVwFieldBinding());
    else
      message.add(fv);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(OVwObjectIdList) message.nextObject();

    if(result == null)
	 throw  new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a list of field values and return a list of object id's
   | @arg fvl OVwFieldBindList  list of values to find, may be null
   | @return OVwObjectIdList
   | @exception LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwObjectIdList OVwDbListObjectsByFieldValues(OVwFieldBindList fvl)
    throws LibOvwException
  {
    OVwMessage message;
    OVwObjectIdList   result;


    checkDbState(true, 22);
    message = new OVwMessage(2125);
    message.addId(0);
    // A null list is sent as an empty OVwFieldBindList to keep the field present.
    if (fvl == null)
      message.addEmpty(new OVwFieldBindList());
    else
      message.add(fvl);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(OVwObjectIdList) message.nextObject();
    if (result == null)
	throw new LibOvwException(errorNumber);
 
   return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a list of object IDs and return their field values.
   |  @arg oids OVwObjectIdList  list of objects to find
   |  @arg fid field id
   |  @return OVwObjectFieldList
   |  @exception LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwObjectFieldList OVwDbGetFieldValuesByObjects (OVwObjectIdList oids, int fid)
    throws LibOvwException
  {
    OVwMessage message;
    OVwObjectFieldList   result;


    checkDbState(true, 22);
    message = new OVwMessage(2130);
    message.addId(0);
    // The object id list comes before the field id in the request.
    message.add(oids);
    message.addId(fid);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(OVwObjectFieldList) message.nextObject();
    if (result == null)
	throw new LibOvwException(errorNumber);
 
    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object id and get back the selection name
   |  @arg objid id of the object to find
   |  @return String
   |  @exception LibOvwException if nothing is returned
   */
  ////////////////////////////////////////////////////////////////////

  public String OVwDbObjectIdToSelectionName (int objid)
    throws LibOvwException
  {
    OVwMessage message;
    String result;

    checkDbState(true, 22);
    message = new OVwMessage(2155);
    message.addId(0);
    message.addId(objid);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(String) message.nextObject();
    if (result == null)
	    throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a host name and return an integer object id.
   |  @arg name host name of the object to find
   |  @return Integer object id.
   |  @exception LibOvwException if the id is not positive
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbHostnameToObjectId (String name)
    throws LibOvwException
  {
    OVwMessage message;
    int result;


    checkDbState(true, 22);
    message = new OVwMessage(2160);
    message.addId(0);
    message.add(name);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    // A host name that resolves to no object gives a result of 0 or below and throws.
    result = message.nextInt();

    if (result <= 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }


  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a object id and get back the host name.
   |  @arg objid id of the object to find
   |  @return host name
   |  @exception LibOvwException if nothing is returned
   */
  ////////////////////////////////////////////////////////////////////

  public String OVwDbObjectIdToHostname (int objid)
    throws LibOvwException
  {
    OVwMessage message;
    String result;


    checkDbState(true, 22);
    message = new OVwMessage(2165);
    message.addId(0);
    message.addId(objid);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(String) message.nextObject();

    if (result == null)
	 throw new LibOvwException(errorNumber);

    return result;
  }


  /////////////////////////////////////////////////////////////////////
  /*!
   |  Set the enum constants of a field
   |  @arg fieldId field id
   |  @arg ec OVwEnumConstants  list of enum constants
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbSetEnumConstants (int fieldId, OVwEnumConstants ec)
    throws LibOvwException
  {
    OVwMessage message;
    int result;


    checkDbState(true, 22);
    message = new OVwMessage(2215);
    // Setters, creates and deletes put their own id first, with no leading 0.
    message.addId(fieldId);
    message.add(ec);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Append enum constants to a field
   |  @arg fieldId field id
   |  @arg ec OVwEnumConstants  list of enum constants
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbAppendEnumConstants (int fieldId, OVwEnumConstants ec)
    throws LibOvwException
  {
    OVwMessage message;
    int result;


    checkDbState(true, 22);
    message = new OVwMessage(2220);
    message.addId(fieldId);
    message.add(ec);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a field value and create a new object
   |  @arg fv OVwFieldBinding  value, may be null
   |  @return object id
   |  @exception LibOvwException if the id is not positive
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbCreateObject (OVwFieldBinding fv)
    throws LibOvwException
  {
    OVwMessage message;
    int result;


    checkDbState(true, 22);
    message = new OVwMessage(2190);
    // A null binding is sent empty. resolveObjectId uses this path to create an object with no
    // name.
    if (fv == null)
      message.addEmpty(new OVwFieldBinding());
    else
      message.add(fv);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    // A new object id of 0 or below is a failure.
    if (result <= 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a selection name for a new object
   |  @arg name selection name
   |  @return object id
   |  @exception LibOvwException if the id is not positive
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbCreateObjectBySelectionName(String name)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2195);
    message.add(name);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result <= 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a hostname for the new object
   |  @arg name host name
   |  @return object id
   |  @exception LibOvwException if the id is not positive
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbCreateObjectByHostname(String name)
    throws LibOvwException
  {
    OVwMessage message;
    int result;


    checkDbState(true, 22);
    message = new OVwMessage(2200);
    message.add(name);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result <= 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object id and remove it from the database
   |  @arg i_obj ObjectId of object to remove
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbDeleteObject (int i_obj)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2135);
    message.addId(i_obj);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply a new field name, type and permission and return the field id
   |  @arg nm name of the field to create
   |  @arg ftype type of the field
   |  @arg perms permission of the field
   |  @return Integer field id
   |  @exception LibOvwException if the id is not positive
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbCreateField(String nm, int ftype, int perms)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2205);
    message.add(nm);
    message.addInt(ftype);
    message.addInt(perms);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    // Field ids, like object ids, must be positive.
    if (result <= 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Remove a field
   |  @arg fid Id of the field to remove
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbDeleteField(int fid)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2210);
    message.addId(fid);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    // Deletes accept 0. Only a negative result throws.
    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object id, field id and value
   |  @arg objid ID of the object
   |  @arg fid Id of the field
   |  @arg fv Value to set
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbSetFieldValue (int objid, int fid, OVwFieldValue fv)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2225);
    message.addId(objid);
    message.addId(fid);
    message.add(fv);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    // Only a negative result is a failure. 0 and positive values go back to the caller.
    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Set an integer field value
   |  @arg i_objectId object id
   |  @arg i_fid Field id
   |  @arg vi integer value
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbSetFieldIntegerValue(int i_objectId, int i_fid, int vi)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2230);
    message.addId(i_objectId);
    message.addId(i_fid);
    // The integer value follows the object and field ids.
    message.addId(vi);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Set a boolean field value
   |  @arg i_objectId object id
   |  @arg i_fid Field id
   |  @arg vb Boolean (0 == false, != 0 == true) 
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbSetFieldBooleanValue(int i_objectId, int i_fid, int vb)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2235);
    message.addId(i_objectId);
    message.addId(i_fid);
    // The boolean travels as a plain int: 0 is false and anything else is true, per the parameter
    // note.
    message.addInt(vb);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Set a string field value
   |  @arg i_objectId object id
   |  @arg i_fid Field id
   |  @arg s String value
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbSetFieldStringValue(int i_objectId, int i_fid, String s)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2240);
    message.addId(i_objectId);
    message.addId(i_fid);
    // The string follows the object and field ids, in that order.
    message.add(s);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }
  /////////////////////////////////////////////////////////////////////
  /*!
   |  Set an enum field by value
   |  @arg i_objectId object id
   |  @arg i_fid Field id
   |  @arg v enum value
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbSetFieldEnumByValue(int i_objectId, int i_fid, int v)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2245);
    message.addId(i_objectId);
    message.addId(i_fid);
    // The enum value is sent as a plain int after the two ids.
    message.addInt(v);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Set an enum field by name
   |  @arg i_objectId object id
   |  @arg i_fid Field id
   |  @arg s enum name
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbSetFieldEnumByName(int i_objectId, int i_fid, String s)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2250);
    message.addId(i_objectId);
    message.addId(i_fid);
    // The enum is named here, not given by value. The server maps the name.
    message.add(s);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object id and new selection name
   |  @arg i_objectId object id
   |  @arg name selection name
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbSetSelectionName(int i_objectId, String name)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2255);
    message.addId(i_objectId);
    message.add(name);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object id and hostname
   |  @arg i_objectId object id
   |  @arg name hostname string
   |  @return result from the database
   |  @exception LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbSetHostname(int i_objectId, String name)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2260);
    message.addId(i_objectId);
    message.add(name);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    if (result < 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }
  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object id and field id to unset
   |  @arg i_objectId object id
   |  @arg i_fieldId field id
   |  @return result from the database
   |  @exception LibOvwException if the result is 0
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbUnsetFieldValue(int i_objectId, int i_fieldId)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2270);
    message.addId(i_objectId);
    message.addId(i_fieldId);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    // Only a result of exactly 0 is a failure. Negative values are returned to the caller.
    if (result == 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  Supply an object id and field id(s) to unset
   |  @arg i_objectId object id
   |  @arg fids field ids
   |  @return result from the database
   |  @exception LibOvwException if the result is 0
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDbUnsetFieldValues(int i_objectId, OVwFieldIdList fids)
    throws LibOvwException
  {
    OVwMessage message;
    int result;

    checkDbState(true, 22);
    message = new OVwMessage(2271);
    message.addId(i_objectId);
    message.add(fids);

    transactDb(message);
    int errorNumber = message.getError();	// first, check for errors:

    result = message.nextInt();

    // As in OVwDbUnsetFieldValue, only a zero result throws.
    if (result == 0)
	 throw new LibOvwException(errorNumber);

    return result;
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  list submaps
   |
   |  @arg map map information
   |  @arg fields field bindings to match, may be null
   |  @return list of submaps
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwSubmapList OVwListSubmaps(OVwMapInfo map, String appName,
                                      int flags, OVwFieldBindList fields)
    throws LibOvwException
  {
    OVwMessage message;
    OVwSubmapList   submapListPtr;
    int   errorNumber;

    checkSessionState(true, 5);
    message = new OVwMessage(330);
    message.add(map);
    message.add(appName);
    message.addInt(flags);
    // A null filter is sent as an empty list, so the field is always present in the request.
    if (fields == null)
      message.addEmpty(new OVwFieldBindList());
    else
      message.add(fields);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((submapListPtr =(OVwSubmapList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (submapListPtr);
  }

  /*
   |  removes the handlers for the events whose bits are set in cbMask
   |
   |  @arg cbMask specifies which callback(s) to remove
   |  @return 0
   */

  public int OVwRemoveCallback(long cbMask)
    throws LibOvwException
  {
    checkSessionState(true, 5);
    OVwMessage message = new OVwMessage(8);

    // This is the same scan of bits 0 through 41 as in OVwAddCallback, one request per set bit.
    for (long ii = 1, i = 0; i <= 41; ii = ii << 1, i ++) {
      if ((ii & cbMask) != 0) {
        message.addId((int)i);
	// The local handler for a bit is removed only after that bit's request was sent. A send
	// failure therefore leaves the remaining bits registered locally.
	transactConnection(message);
        message.clear();

	// Remove from the callback object
        eventThread.removeFromEventHandler(ii);
      }
    }
    return 0;
  }
 
  /////////////////////////////////////////////////////////////////////
  /*!
   |  returns the name of the application
   |  @return string name of the application
   */
  ////////////////////////////////////////////////////////////////////

  public  String   OVwGetAppName()
    throws LibOvwException
  {
    OVwMessage message;
    String   name;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(180);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((name =(String) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (name);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  get config field values for app
   |
   |  @arg map map information
   |  @arg appName name of the application
   |  @return list of config fields and values
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwFieldBindList   OVwGetAppConfigValues(
                     OVwMapInfo map, String appName)
    throws LibOvwException
  {
    OVwMessage message;
    OVwFieldBindList   fieldBindListPtr;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(165);
    // The map comes before the app name.
    message.add(map);
    message.add(appName);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((fieldBindListPtr =(OVwFieldBindList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (fieldBindListPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  returns the connection symbol between two symbols
   |
   |  @arg map map information
   |  @arg symbolID1  first endpoint symbol id
   |  @arg symbolID2  second endpoint symbol id
   |  @return information about the connection symbol
   |  @except LibOvwException if no information is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwSymbolInfo   OVwGetConnSymbol
                    (OVwMapInfo map, int symbolID1, int symbolID2)
    throws LibOvwException
  {
    OVwMessage message;
    OVwSymbolInfo   infoPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(205);
    message.add(map);
    // Both endpoint symbol ids are sent as ids, first endpoint first.
    message.addId(symbolID1);
    message.addId(symbolID2);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((infoPtr = (OVwSymbolInfo) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (infoPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  get a list of objects which are selected
   |
   |  @arg map map information
   |  @arg appName name of the application
   |  @return list of selected objects
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwObjectIdList OVwGetSelections (OVwMapInfo map, String appName)
    throws LibOvwException
  {
    OVwMessage message;
    OVwObjectIdList   objectListPtr;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(300);
    // The app name follows the map.
    message.add(map);
    message.add(appName);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((objectListPtr =(OVwObjectIdList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (objectListPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  returns information about an object on the map
   |
   |  @arg map map information
   |  @arg objectID id of the object
   |  @return object information
   |  @except LibOvwException if no information is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwObjectInfo   OVwGetObjectInfo
                (OVwMapInfo map, int objectID)
    throws LibOvwException
  {
    OVwMessage message;
    OVwObjectInfo   infoPtr;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(290);
    // A missing info object is the only failure. The object id is sent as an id.
    message.add(map);
    message.addId(objectID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((infoPtr =(OVwObjectInfo) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (infoPtr);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  get a list of objects which are on a map
   |  that match the supplied field bindings
   |
   |  @arg map map information
   |  @arg fields list of field-bindings, may be null
   |  @return list of objects
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwObjectList   OVwListObjectsOnMap
                           (OVwMapInfo map, OVwFieldBindList fields)
    throws LibOvwException
  {
    OVwMessage message;
    OVwObjectList   objectListPtr;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(325);
    message.add(map);
    // Null fields are replaced by an empty list, keeping the request layout fixed.
    if (fields == null)
      message.addEmpty(new OVwFieldBindList());
    else
      message.add(fields);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((objectListPtr =(OVwObjectList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (objectListPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  locate symbols by field bindings
   |
   |  @arg map map information
   |  @arg fieldBindList bindings to find
   |  @arg flags search flags
   |  @return list of symbols that meet the criteria
   |  @except LibOvwException if the query fails
   */

  public  OVwLocateResultInfoList   OVwLocateByAttribute
                (OVwMapInfo map, OVwFieldBindList fieldBindList, int flags)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocateResultInfoList   infoPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(640);
    message.add(map);
    // The bindings and the flags follow the map.
    message.add(fieldBindList);
    message.addInt(flags);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((infoPtr =(OVwLocateResultInfoList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (infoPtr);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  locate symbols by comment
   |
   |  @arg map map information
   |  @arg comment comment to find
   |  @return list of symbols that meet the criteria
   |  @except LibOvwException if the query fails
   */
  ////////////////////////////////////////////////////////////////////

  public OVwLocateResultInfoList   OVwLocateByComment
                (OVwMapInfo map, String comment)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocateResultInfoList   infoPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(645);
    // The comment string follows the map.
    message.add(map);
    message.add(comment);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((infoPtr =(OVwLocateResultInfoList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (infoPtr);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  locate symbols by status
   |
   |  @arg map map information
   |  @arg status status to find
   |  @return list of symbols that meet the criteria
   |  @except LibOvwException if the query fails
   */
  ////////////////////////////////////////////////////////////////////

  public  OVwLocateResultInfoList   OVwLocateBySymbolStatus
                (OVwMapInfo map, int status)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocateResultInfoList   infoPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(660);
    // The status goes out as a plain int.
    message.add(map);
    message.addInt(status);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((infoPtr =(OVwLocateResultInfoList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (infoPtr);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  locate symbols by symbol type
   |
   |  @arg map map information
   |  @arg symbolType symbol type to find
   |  @return list of symbols that meet the criteria
   |  @except LibOvwException if the query fails
   */
  ////////////////////////////////////////////////////////////////////

  public OVwLocateResultInfoList   OVwLocateBySymbolType
                (OVwMapInfo map, String symbolType)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocateResultInfoList   infoPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(665);
    // The symbol type goes out as a string after the map.
    message.add(map);
    message.add(symbolType);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((infoPtr =(OVwLocateResultInfoList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (infoPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  locate symbols by label
   |
   |  @arg map map information
   |  @arg label label to find
   |  @return list of symbols that meet the criteria
   |  @except LibOvwException if the query fails
   */
  ////////////////////////////////////////////////////////////////////

  public OVwLocateResultInfoList   OVwLocateBySymbolLabel
                (OVwMapInfo map, String label)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocateResultInfoList   infoPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(655);
    // The label goes out as a string after the map.
    message.add(map);
    message.add(label);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((infoPtr=(OVwLocateResultInfoList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (infoPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  return the results of a locate request
   |
   |  @arg map map information
   |  @arg status status of the search
   |  @arg errorString error text
   |  @arg resultInfoPtr the results, may be null
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */

  public int   OVwReturnLocateResults (OVwMapInfo map,
           int status, String errorString, OVwLocateResultList resultInfoPtr)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(3050);
    message.add(map);
    message.addInt(status);
    message.add(errorString);
    // A null result list is sent empty, so status and errorString still reach the server.
    if (resultInfoPtr == null)
      message.addEmpty(new OVwLocateResultList());
    else
      message.add(resultInfoPtr);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  highlights an object on the map
   |
   |  @arg map map information
   |  @arg objectID object to highlight
   |  @arg highlightBoolean -- highlight it or un-highlight it
   |  @return result from OVwHighlightObjects
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwHighlightObject
           (OVwMapInfo map, int objectID, int highlightBoolean)
    throws LibOvwException
  {
    OVwObjectIdList   list;
    int   result;
    
    checkSessionState(true, 5);
    // Wraps the id in a one-entry list. The result and the errors are those of
    // OVwHighlightObjects.
    list = new OVwObjectIdList();
    list.count      = 1;
    list.object_ids = new int[1];
    list.object_ids[0] = objectID;

    result = OVwHighlightObjects(map, list, highlightBoolean);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  highlights a list of objects on the map
   |
   |  @arg map map information
   |  @arg highlightBoolean -- highlight it or un-highlight it
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwHighlightObjects
                    (OVwMapInfo map, OVwObjectIdList list, int highlightBoolean)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber, result;
    
    checkSessionState(true, 5);
    // The highlight flag follows the object list.
    message = new OVwMessage(320);
    message.add(map);
    message.add(list);
    message.addInt(highlightBoolean);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  set the status on a symbol
   |
   |  @arg map map information
   |  @arg symbol_id symbol to set
   |  @arg status new status
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetStatusOnSymbol
        (OVwMapInfo map, int symbol_id, int status)
    throws LibOvwException
  {
    OVwSymbolStatusList   statusList;
    OVwSymbolStatus   symbolStatus;
    int   result;
    
    checkSessionState(true, 5);
    statusList = new OVwSymbolStatusList();
    symbolStatus = new OVwSymbolStatus();
    // The array is sized from count, so the list holds exactly this one status.
    statusList.count   = 1;
    statusList.symbols = new OVwSymbolStatus[statusList.count];
    statusList.symbols[0] = symbolStatus;

    symbolStatus.symbol_id   = symbol_id;
    symbolStatus.status      = status;
    symbolStatus.error       = 0;

    // The list's error and symbol_id are overwritten by the copy-back, but this wrapper returns
    // only the overall result.
    result = OVwSetStatusOnSymbols(map, statusList);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  set the status on a list of symbols; errors and symbol ids are
   |  copied back into the list
   |
   |  @arg map map information
   |  @arg symbols -- list of symbol statuses
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetStatusOnSymbols
                 (OVwMapInfo map, OVwSymbolStatusList symbols)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    OVwErrorList errors;
    
    checkSessionState(true, 5);
    message = new OVwMessage(500);
    message.add(map);
    message.add(symbols);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // The reply layout is the same as in OVwCreateSymbols: one error list with errors, symbol ids
    // and the result.
    errors = (OVwErrorList)message.nextObject();
    // Each symbol_id is overwritten from the reply. Entries the reply does not cover get error 0
    // and ovwNullSymbolId.
    for (int i= 0; i < symbols.count; i++)
      if (i < errors.count) {
        symbols.symbols[i].error           = errors.errors[i];
        symbols.symbols[i].symbol_id       = errors.symbols[i];
      }
      else {
        symbols.symbols[i].error           = 0;
        symbols.symbols[i].symbol_id       = ovwNullSymbolId;
      }
    
    if ((result = errors.result) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  set the status source for a symbol
   |
   |  @arg map map information
   |  @arg symbolID  symbolID of symbol to set
   |  @arg statusSource -- source of status
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetSymbolStatusSource
        (OVwMapInfo map, int symbolID, int statusSource)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The status source goes out as an int after the symbol id.
    message = new OVwMessage(530);
    message.add(map);
    message.addId(symbolID);
    message.addInt(statusSource);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  set the label of a symbol
   |
   |  @arg map map information
   |  @arg symbolID symbol id
   |  @arg label new label
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetSymbolLabel
        (OVwMapInfo map, int symbolID, String label)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The label string follows the symbol id.
    message = new OVwMessage(515);
    message.add(map);
    message.addId(symbolID);
    message.add(label);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  set the application in the symbol
   |
   |  @arg map map information
   |  @arg symbolID symbol id
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetSymbolApp
                     (OVwMapInfo map, int symbolID)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // Only the map and the symbol id are sent.
    message = new OVwMessage(520);
    message.add(map);
    message.addId(symbolID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  clear the application in the symbol
   |
   |  @arg map map information
   |  @arg symbolID symbol id
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwClearSymbolApp
            (OVwMapInfo map, int symbolID)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // This undoes OVwSetSymbolApp. The request carries the same two fields.
    message = new OVwMessage(522);
    message.add(map);
    message.addId(symbolID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return(result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  set the symbol type
   |
   |  @arg map map information
   |  @arg symbolID symbol id
   |  @arg symbolType new symbol type
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetSymbolType
             (OVwMapInfo map, int symbolID, String symbolType, int symbolFlags)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The type string and its flags follow the symbol id.
    message = new OVwMessage(535);
    message.add(map);
    message.addId(symbolID);
    message.add(symbolType);
    message.addInt(symbolFlags);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  set the position of a symbol
   |
   |  @arg map map information
   |  @arg symbolID symbol id
   |  @arg position -- new position
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetSymbolPosition
                (OVwMapInfo map, int symbolID, OVwSymbolPosition position)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The position object follows the symbol id.
    message = new OVwMessage(525);
    message.add(map);
    message.addId(symbolID);
    message.add(position);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  set the symbol behavior
   |
   |  @arg map map information
   |  @arg symbolID symbol id
   |  @arg objectsHidden -- list of objects, may be null
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwSetSymbolBehavior
     (OVwMapInfo map, int symbolID, int iconObject, String launchCommand,
      String childDisplayCommand, OVwObjectIdList objectsHidden)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The icon object, the two command strings and the hidden list follow the symbol id.
    message = new OVwMessage(485);
    message.add(map);
    message.addId(symbolID);
    message.addInt(iconObject);
    message.add(launchCommand);
    message.add(childDisplayCommand);
    // A null hidden-object list is sent as an empty OVwObjectIdList.
    if (objectsHidden == null)
      message.addEmpty(new OVwObjectIdList());
    else
      message.add(objectsHidden);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  fills in a create request for a point symbol
   */
  ////////////////////////////////////////////////////////////////////

  private void setSymbolCreateInfo(OVwSymbolCreateInfo symbol, int handle,
                         int object_id, String symbol_type,
                         String label, int status, int statusSource,
                         OVwSymbolPosition position, int flags)
  {
     // Point symbols use submap_name_style 1 and symbol_variety 1. setSubmapSymbolCreateInfo
     // differs only in using submap_name_style 2.
     symbol.submap_name_style  = 1;
     symbol.id                   = handle;
     symbol.object_name_style    = 1;
     symbol.object_id            = object_id;
     symbol.label                = label;
     symbol.status               = status;
     symbol.status_source        = statusSource;
     symbol.symbol_type          = symbol_type;
     symbol.symbol_variety       = 1;
     symbol.flags                = flags;
     // The caller's position object is stored by reference. Changing it before the request is
     // built changes what is sent.
     symbol.position             = position;
     symbol.object_comments      = null;
     symbol.error                = 0;
     // OVwCreateSymbols overwrites error and symbol_id from the reply. These are the values left
     // when the reply does not cover the entry.
     symbol.symbol_id            = ovwNullSymbolId;
     symbol.percent_full         = 100; // full
     symbol.secondary_status     = 0;
     symbol.text_annotation      = null;
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  fills in a create request for a component symbol
   */
  ////////////////////////////////////////////////////////////////////

  private void setSubmapSymbolCreateInfo(OVwSymbolCreateInfo symbol, int handle,
                         int object_id, String symbol_type,
                         String label, int status, int statusSource,
                         OVwSymbolPosition position, int flags)
  {
     // This is the only difference from setSymbolCreateInfo. Every other field is filled the same
     // way.
     symbol.submap_name_style  = 2;
     symbol.id                   = handle;
     symbol.object_name_style    = 1;
     symbol.object_id            = object_id;
     symbol.label                = label;
     symbol.status               = status;
     symbol.status_source        = statusSource;
     symbol.symbol_type          = symbol_type;
     symbol.symbol_variety       = 1;
     symbol.flags                = flags;
     symbol.position             = position;
     symbol.object_comments      = null;
     symbol.error                = 0;
     symbol.symbol_id            = ovwNullSymbolId;
     symbol.percent_full         = 100; // full
     symbol.secondary_status     = 0;
     symbol.text_annotation      = null;
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  fills in a create request for a connection symbol
   */
  ////////////////////////////////////////////////////////////////////

  private void setConnSymbolCreateInfo(OVwSymbolCreateInfo symbol, 
                         int object_id, String symbol_type,
                         String label, int status, int statusSource,
                         int endpointSymbol1, int endpointSymbol2,
                         int flags)
  {
     // Connection symbols carry no handle or position. They use variety 2 and name their two
     // endpoints instead.
     symbol.submap_name_style  = 0;
     symbol.id                   = 0;
     symbol.object_name_style    = 1;
     symbol.object_id            = object_id;
     symbol.label                = label;
     symbol.status               = status;
     symbol.status_source        = statusSource;
     symbol.symbol_type          = symbol_type;
     symbol.symbol_variety       = 2;
     symbol.flags                = flags;
     symbol.endpoint1_name_style = 1; 
     symbol.endpoint1            = endpointSymbol1;
     symbol.endpoint2_name_style = 1;
     symbol.endpoint2            = endpointSymbol2;
     symbol.object_comments      = null;
     symbol.error                = 0;
     symbol.symbol_id            = ovwNullSymbolId;
     symbol.percent_full         = 100; // full
     symbol.secondary_status     = 0;
     symbol.text_annotation      = null;
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  creates a symbol for an object
   |	  
   |  @arg map map to create the symbol on
   |  @arg handle id placed in the request
   |  @arg object_id object this symbol will represent
   |  @return symbol ID of the new symbol
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwCreateSymbol(
     OVwMapInfo map, int handle, int object_id, String symbol_type,
     String label, int status, int statusSource,
     OVwSymbolPosition position, int flags)
    throws LibOvwException
  {
    OVwSymbolCreateList   symbols;
    OVwSymbolCreateInfo   symbol;
    
    checkSessionState(true, 5);
    symbols     = new OVwSymbolCreateList();
    symbol      = new OVwSymbolCreateInfo();
    symbols.count   = 1;
    // The array is sized from count, so the two always agree.
    symbols.symbols = new OVwSymbolCreateInfo[symbols.count];
    symbols.symbols[0] = symbol;
    // The single entry is filled in place. OVwCreateSymbols then writes the new id back into the
    // same object.
    setSymbolCreateInfo(symbol, handle, object_id, symbol_type,
                        label, status, statusSource, position, flags);
    OVwCreateSymbols(map, symbols);
    // This is ovwNullSymbolId if the server's reply did not cover the entry.
    return (symbol.symbol_id);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  creates a symbol for the object named by a field binding
   |
   |  @return symbol id, or ovwNullSymbolId if the object cannot be found
   |     or created
   */
  ////////////////////////////////////////////////////////////////////

  public int  OVwCreateSymbolByName(OVwMapInfo map, int handle,
                 OVwFieldBinding objectFieldBinding, String symbol_type,
                 String label, int status, int statusSource,
                 OVwSymbolPosition position, int flags)
    throws LibOvwException
  {
    OVwSymbolCreateList   symbols;
    OVwSymbolCreateInfo   symbol;
    int   result;
    
    checkSessionState(true, 5);
    result  = ovwNullSymbolId;

    symbols = new OVwSymbolCreateList();
    symbol  = new OVwSymbolCreateInfo();
    symbols.count = 1;
    symbols.symbols = new OVwSymbolCreateInfo[symbols.count];
    symbols.symbols[0] = symbol;

    // Every exception from resolveObjectId is discarded, including its 67 and 69 validation
    // errors. A malformed binding therefore yields ovwNullSymbolId, not an exception.
    try { result = resolveObjectId(objectFieldBinding); }
    catch (LibOvwException e) {}

    // ovwNullSymbolId and ovwNullObjectId are both 0, so OVwIsIdNull works on either. No create
    // request is sent in this case.
    if (OVwIsIdNull(result) > 0){
       return(ovwNullSymbolId);
    }
  
    setSymbolCreateInfo(symbol, handle, result, symbol_type,
                    label, status, statusSource, position, flags);
    // Errors from the create request itself still propagate.
    OVwCreateSymbols(map, symbols);
    // This field is filled in by the copy-back in OVwCreateSymbols. It is ovwNullSymbolId if the
    // reply listed no entry.
    return (symbol.symbol_id);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  creates a symbol for the object with the given selection name,
   |  creating the object if it does not exist
   |
   |  @return symbol id, or ovwNullSymbolId if the object cannot be found
   |     or created
   */
  ////////////////////////////////////////////////////////////////////

  public int  OVwCreateSymbolBySelectionName(OVwMapInfo map, int handle,
                 String selectionName, String symbol_type,
                 String label, int status, int statusSource,
                 OVwSymbolPosition position, int flags)
    throws LibOvwException
  {
    OVwSymbolCreateList   symbols;
    OVwSymbolCreateInfo   symbol;
    int   result;
    
    checkSessionState(true, 5);
    result  = ovwNullSymbolId;

    symbols = new OVwSymbolCreateList();
    symbol  = new OVwSymbolCreateInfo();
    symbols.count = 1;
    symbols.symbols = new OVwSymbolCreateInfo[symbols.count];
    symbols.symbols[0] = symbol;

    // The lookup runs first. A failure is swallowed and leaves result at 0, the same value as the
    // null object id.
    try { result = OVwDbSelectionNameToObjectId(selectionName); }
    catch (LibOvwException e) {}
	
    if (OVwIsIdNull(result) > 0) {
       // Creation is tried only when the lookup found nothing. Its errors are swallowed as well.
       try { result = OVwDbCreateObjectBySelectionName(selectionName); }
       catch (LibOvwException e) {}
	
       // Both attempts failed, so no create request is sent.
       if (OVwIsIdNull(result) > 0) {
          return(ovwNullSymbolId);
       }
    }
    
    setSymbolCreateInfo(symbol, handle, result, symbol_type,
                        label, status, statusSource, position, flags);

    OVwCreateSymbols(map, symbols);
    return (symbol.symbol_id);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  creates a symbol for the object with the given hostname,
   |  creating the object if it does not exist
   |
   |  @return symbol id, or ovwNullSymbolId if the object cannot be found
   |     or created
   */
  ////////////////////////////////////////////////////////////////////

  public int  OVwCreateSymbolByHostname(OVwMapInfo map, int handle,
                 String hostname, String symbol_type,
                 String label, int status, int statusSource,
                 OVwSymbolPosition position, int flags)
    throws LibOvwException
  {
    OVwSymbolCreateList   symbols;
    OVwSymbolCreateInfo   symbol;
    int   result;
    
    checkSessionState(true, 5);
    result  = ovwNullSymbolId;

    symbols = new OVwSymbolCreateList();
    symbol  = new OVwSymbolCreateInfo();
    symbols.count = 1;
    symbols.symbols = new OVwSymbolCreateInfo[symbols.count];
    symbols.symbols[0] = symbol;

    // This is the same lookup-then-create sequence as OVwCreateSymbolBySelectionName, keyed by
    // host name.
    try { result = OVwDbHostnameToObjectId(hostname); }
    catch (LibOvwException e) {}
	
    if (OVwIsIdNull(result) > 0) {
       try { result = OVwDbCreateObjectByHostname(hostname); }
       catch (LibOvwException e) {}
	
       if (OVwIsIdNull(result) > 0) {
          return(ovwNullSymbolId);
       }
    }
    
    setSymbolCreateInfo(symbol, handle, result, symbol_type,
                        label, status, statusSource, position, flags);
    OVwCreateSymbols(map, symbols);
    return (symbol.symbol_id);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  creates a component symbol for an object
   |	  
   |  @return symbol id of the new symbol
   */
  ////////////////////////////////////////////////////////////////////

  public int     OVwCreateComponentSymbol(
      	       OVwMapInfo map, int handle, int object_id, String symbol_type,
	       String label, int status, int statusSource,
               OVwSymbolPosition position, int flags)
    throws LibOvwException
  {
    OVwSymbolCreateList   symbols;
    OVwSymbolCreateInfo   symbol;
    
    checkSessionState(true, 5);
    symbols = new OVwSymbolCreateList();
    symbol  = new OVwSymbolCreateInfo();
    symbols.count = 1;
    symbols.symbols = new OVwSymbolCreateInfo[symbols.count];
    symbols.symbols[0] = symbol;

    // A component symbol differs from a point symbol only in the submap name style set by this
    // helper.
    setSubmapSymbolCreateInfo(symbol, handle, object_id, symbol_type,
                        label, status, statusSource, position, flags);
    OVwCreateSymbols(map, symbols);
    return (symbol.symbol_id);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  creates a component symbol for the object named by a field binding
   |	  
   |  @return symbol id, or ovwNullSymbolId if the object cannot be found
   |     or created
   */
  ////////////////////////////////////////////////////////////////////

  public int     OVwCreateComponentSymbolByName(
      	       OVwMapInfo map, int handle, OVwFieldBinding objectFieldBinding,
	       String symbol_type,
	       String label, int status, int statusSource,
               OVwSymbolPosition position, int flags)
    throws LibOvwException
  {
    OVwSymbolCreateList   symbols;
    OVwSymbolCreateInfo   symbol;
    int   result;
    
    checkSessionState(true, 5);
    result  = ovwNullSymbolId;

    symbols = new OVwSymbolCreateList();
    symbol  = new OVwSymbolCreateInfo();
    symbols.count = 1;
    symbols.symbols = new OVwSymbolCreateInfo[symbols.count];
    symbols.symbols[0] = symbol;

    // As in OVwCreateSymbolByName, validation errors from the binding are swallowed and end in
    // ovwNullSymbolId.
    try { result = resolveObjectId(objectFieldBinding); }
    catch (LibOvwException e) {}
	
    if (OVwIsIdNull(result) > 0){
      return(ovwNullSymbolId);
    }

    setSubmapSymbolCreateInfo(symbol, handle, result, symbol_type,
                        label, status, statusSource, position, flags);

    OVwCreateSymbols(map, symbols);
    return (symbol.symbol_id);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  creates a symbol which represents a connection
   |	between two symbols
   |	  
   |  @arg map map to create the symbol on
   |  @arg objectID object this symbol will represent
   |  @arg endpointSymbol1 symbol id of the first endpoint
   |  @arg endpointSymbol2 symbol id of the second endpoint
   |  @return symbol id of the new symbol
   */
  ////////////////////////////////////////////////////////////////////

  public int     OVwCreateConnSymbol(
      	       OVwMapInfo map, int objectID,
	       int endpointSymbol1, int endpointSymbol2,
	       String symbol_type, String label,
	       int status, int statusSource, int flags)
    throws LibOvwException
  {
    OVwSymbolCreateList   symbols;
    OVwSymbolCreateInfo   symbol;
    
    checkSessionState(true, 5);
    symbols      = new OVwSymbolCreateList();
    symbol       = new OVwSymbolCreateInfo();
    symbols.count = 1;
    symbols.symbols = new OVwSymbolCreateInfo[symbols.count];
    symbols.symbols[0] = symbol;

    // The endpoints are symbol ids of symbols that already exist. This call does not create them.
    setConnSymbolCreateInfo(symbol, objectID, symbol_type,
                         label, status, statusSource,
                            endpointSymbol1, endpointSymbol2, flags);
    
    OVwCreateSymbols(map, symbols);

    return (symbol.symbol_id);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  creates a connection symbol for the object named by a field binding
   |	  
   |  @arg map map to create the symbol on
   |  @arg endpointSymbol1 symbol id of the first endpoint
   |  @arg endpointSymbol2 symbol id of the second endpoint
   |  @return symbol id, or ovwNullSymbolId if the object cannot be found
   |     or created
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwCreateConnSymbolByName(OVwMapInfo map, 
                 OVwFieldBinding objectFieldBinding,
	         int endpointSymbol1, int endpointSymbol2,
                 String symbol_type, String label,
                 int status, int statusSource, int flags)
    throws LibOvwException
  {
    OVwSymbolCreateList   symbols;
    OVwSymbolCreateInfo   symbol;
    int   result;
    
    checkSessionState(true, 5);
    result = ovwNullSymbolId;

    symbols = new OVwSymbolCreateList();
    symbol  = new OVwSymbolCreateInfo();
    symbols.count = 1;
    symbols.symbols = new OVwSymbolCreateInfo[symbols.count];
    symbols.symbols[0] = symbol;

    // Resolution failures of any kind return ovwNullSymbolId before the endpoints are used.
    try { result = resolveObjectId(objectFieldBinding); }
    catch (LibOvwException e) {}
	
    if (OVwIsIdNull(result) > 0){
       return(ovwNullSymbolId);
    }

    setConnSymbolCreateInfo(symbol, result, symbol_type,
                         label, status, statusSource,
                         endpointSymbol1, endpointSymbol2, flags);

    OVwCreateSymbols(map, symbols);
    return (symbol.symbol_id);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  deletes a symbol
   |
   |  @arg map map information
   |  @arg symbolID symbol to delete
   |  @return result from OVwDeleteSymbols
   */
  ////////////////////////////////////////////////////////////////////

  public int    OVwDeleteSymbol(
		      OVwMapInfo map, int symbolID)
    throws LibOvwException
  {
    OVwSymbolIdList   symbols;
    int   result;
    
    checkSessionState(true, 5);
    symbols = new OVwSymbolIdList();
    // A one-entry id list is built. Any failure surfaces from OVwDeleteSymbols.
    symbols.count = 1;
    symbols.symbol_ids= new int[1];
    symbols.symbol_ids[0] =symbolID;
    result = OVwDeleteSymbols(map, symbols);
    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  sets status on an object
   |
   |  @arg map map information
   |  @arg object_id  ID of the object
   |  @arg status new status
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetStatusOnObject
         (OVwMapInfo map, int object_id, int status)
    throws LibOvwException
  {
    OVwObjectStatusList   statusList;
    OVwObjectStatus   objectStatus;
    int   result;
    
    checkSessionState(true, 5);
    statusList = new OVwObjectStatusList();
    objectStatus = new OVwObjectStatus();
    statusList.count   = 1;
    statusList.objects = new OVwObjectStatus[statusList.count];
    statusList.objects[0] = objectStatus;

    // error is cleared before sending. The copy-back in OVwSetStatusOnObjects overwrites it.
    objectStatus.object_id   = object_id;
    objectStatus.status      = status;
    objectStatus.error       = 0;

    result = OVwSetStatusOnObjects(map, statusList);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  sets status on a list of objects; errors are copied back into
   |  the list
   |
   |  @arg map map information
   |  @arg objects list of object statuses
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetStatusOnObjects
           (OVwMapInfo map, OVwObjectStatusList objects)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    OVwErrorList errors;
    
    checkSessionState(true, 5);
    message = new OVwMessage(495);
    message.add(map);
    message.add(objects);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // Only the error field is copied here. Objects carry no id back.
    errors = (OVwErrorList)message.nextObject();
    // Entries past the reply's count are reset to error 0, not left as they were.
    for (int i= 0; i < objects.count; i++)
      if (i < errors.count) {
        objects.objects[i].error = errors.errors[i];
      }
      else {
        objects.objects[i].error = 0;
      }

    if ((result = errors.result) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  acknowledge a user submap create
   |
   |  @arg map map information
   |  @arg symbolID  ID of the symbol in question
   |  @arg ack value
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwAckUserSubmapCreate(OVwMapInfo map, int symbolID, int ack)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(625);
    // symbolID and ack are both sent as ids, in this order.
    message.add(map);
    message.addId(symbolID);
    message.addId(ack);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  sets the name of a submap
   |
   |  @arg map map information
   |  @arg submapID  ID of the submap
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetSubmapName
                         (OVwMapInfo map, int submapID, String title)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(505);
    message.add(map);
    // The submap id comes before the new title in the request.
    message.addId(submapID);
    message.add(title);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  set the background graphic of a submap
   |
   |  @arg map map information
   |  @arg graphicName -- name of the graphic
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetBackgroundGraphic
          (OVwMapInfo map, int submapID, String graphicName)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(445);
    message.add(map);
    // The submap id precedes the graphic name.
    message.addId(submapID);
    message.add(graphicName);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  clears the background graphic of a submap
   |
   |  @arg map map information
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwClearBackgroundGraphic
            (OVwMapInfo map, int submapID)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // Only the map and the submap id are sent.
    message = new OVwMessage(35);
    message.add(map);
    message.addId(submapID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  Calls OVwModifySymbols with just a single symbol to update
   |
   |  @arg map map information
   |  @arg symbol -- the info for the update
   |  @see OVwModifySymbols
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwModifySymbol
              (OVwMapInfo map, OVwSymbolUpdateInfo symbol)
    throws LibOvwException
  {
    OVwSymbolUpdateList   symbols;
    int   result;
    
    checkSessionState(true, 5);
    symbols = new OVwSymbolUpdateList();
    symbols.count = 1;
    symbols.symbols = new OVwSymbolUpdateInfo[symbols.count];
    // The caller's own update object is placed in the list, so its error field receives the
    // copy-back when the version gate allows.
    symbols.symbols[0] = symbol;
    result = OVwModifySymbols(map, symbols);
    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  create a list of submaps; errors and new submap ids are copied
   |  back into the list
   |
   |  @arg map map information
   |  @arg submapsToCreate -- list of submap descriptions
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwCreateSubmaps
            (OVwMapInfo map, OVwSubmapCreateList submapsToCreate)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    OVwSubmapCreateList modifiedData;
    
    checkSessionState(true, 5);
    message = new OVwMessage(3030);
    message.add(map);
    message.add(submapsToCreate);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // Here a plain int result precedes the list, unlike the error-list reply of OVwCreateSymbols.
    result = message.nextInt();
    modifiedData = (OVwSubmapCreateList) message.nextObject();
    // Entries the reply does not cover are left untouched, not reset.
    for (int i=0; i < submapsToCreate.count; i++) {
	if (i < modifiedData.count) {
	   submapsToCreate.submaps[i].error = modifiedData.submaps[i].error;
	   // The new submap id is written into the caller's own submap_info object.
	   submapsToCreate.submaps[i].submap_info.submap_id = 
				modifiedData.submaps[i].submap_info.submap_id;
        }
    }

    if (result < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  verify an app config change
   |
   |  @arg map map information
   |  @arg fieldBindings -- changed fields
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwVerifyAppConfigChange(OVwMapInfo map,
                    OVwFieldBindList fieldBindings, int fields, String appName)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(565);
    message.add(map);
    // The request order is the bindings, the fields int, then the app name.
    message.add(fieldBindings);
    message.addInt(fields);
    message.add(appName);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  verify a describe change
   |
   |  @arg map map information
   |  @arg objectInfo -- object the change applies to
   |  @arg fieldBindings -- changed fields
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwVerifyDescribeChange(OVwMapInfo map,
                    OVwObjectInfo objectInfo, OVwFieldBindList fieldBindings,
                    int fields, String appName)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(585);
    message.add(map);
    // The object info precedes the bindings, and the app name comes last.
    message.add(objectInfo);
    message.add(fieldBindings);
    message.addInt(fields);
    message.add(appName);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  verify an add
   |
   |  @arg map map information
   |  @arg fieldBindings -- field bindings of the object
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwVerifyAdd(OVwMapInfo map,
          OVwFieldBindList fieldBindings, int objectID, int symbolID, String appName)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(560);
    message.add(map);
    message.add(fieldBindings);
    // objectID and symbolID go out as plain ints after the bindings.
    message.addInt(objectID);
    message.addInt(symbolID);
    message.add(appName);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  verify a connect
   |
   |  @arg map map information
   |  @arg fieldBindings -- field bindings of the object
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwVerifyConnect(OVwMapInfo map,
          OVwObjectInfo endpointsInfo, OVwObjectInfo ipAddress,
       OVwFieldBindList fieldBindings, int objectID, int symbolID, String appName)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(570);
    message.add(map);
    // The two object infos come first, then the bindings, then the ids and the app name.
    message.add(endpointsInfo);
    message.add(ipAddress);
    message.add(fieldBindings);
    message.addInt(objectID);
    message.addInt(symbolID);
    message.add(appName);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  verify a symbol delete
   |
   |  @arg map map information
   |  @arg symbol -- symbols to verify
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwVerifyDeleteSymbol(OVwMapInfo map,
         OVwSymbolVerifyList symbol)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(575);
    message.add(map);
    message.add(symbol);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  sets an app's config values
   |
   |  @arg fieldBindings -- config field bindings
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int   OVwSetAppConfigValues
                   (OVwMapInfo map, OVwFieldBindList fieldBindings)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The bindings follow the map. Only a negative result throws.
    message = new OVwMessage(410);
    message.add(map);
    message.add(fieldBindings);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  begin map synchronization
   |
   |  @arg map map to synchronize
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwBeginMapSync(OVwMapInfo map)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // Begin and end sync carry only the map. Each returns the server's int result.
    message = new OVwMessage(25);
    message.add(map);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  end map synchronization
   |
   |  @arg map map to synchronize
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwEndMapSync(OVwMapInfo map)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // This pairs with OVwBeginMapSync. Only a negative result throws.
    message = new OVwMessage(125);
    message.add(map);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |	loads the submap of a symbol -- uses OVwLoadSubmaps
   |
   |	@arg map map information
   |	@arg symbolID symbol whose submap is loaded
   |    @return the submap ID loaded, or ovwNullSubmapId if not acknowledged
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwLoadSubmap(OVwMapInfo map, int symbolID, int entireDepth, int grandChildDepth)
    throws LibOvwException
  {
    OVwSubmapLoadAckList  modifies;
    int   ack = 0;
    
    checkSessionState(true, 5);
    OVwSymbolIdList  symbols = new OVwSymbolIdList();
    symbols.count = 1;
    symbols.symbol_ids= new int[1];
    symbols.symbol_ids[0] = symbolID;

    modifies = OVwLoadSubmaps(map, symbols, entireDepth, grandChildDepth);
    if (modifies != null) {
      // Zero entries or a nonzero first acknowledgement both give ovwNullSubmapId. Only index 0 is
      // read because one symbol was sent.
      if (modifies.count > 0) ack = modifies.submaps[0].acknowledgement;
      if (modifies.count <= 0 || ack != 0) return ovwNullSubmapId;
      else return modifies.submaps[0].submap;
    } else throw new LibOvwException(6);
      
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  unloads a submap -- uses OVwUnloadSubmaps
   |	  
   |  @arg map map information
   |  @arg submapID  ID of the submap to unload
   |  @return the acknowledgement of the unload
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwUnloadSubmap(OVwMapInfo map, int submapID)
    throws LibOvwException
  {
    OVwSubmapLoadAckList   modifies;
    
    checkSessionState(true, 5);
    OVwSubmapIdList  submaps = new OVwSubmapIdList();
    submaps.count = 1;
    submaps.submap_ids= new int[1];
    submaps.submap_ids[0] = submapID;

    modifies = OVwUnloadSubmaps(map, submaps);
    // The raw acknowledgement is returned, nonzero included. An empty reply list throws 6.
    if (modifies != null && modifies.count > 0) 
    return(modifies.submaps[0].acknowledgement);
    else throw new LibOvwException(6);
      
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   | returns 1 if the id is null.
   |
   |  @arg theID id to test
   |  @return 1 if the id is null, else 0
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwIsIdNull(int theID)
  {
    // Every null id constant in this class is 0. The result is an int, 1 or 0, so callers test it
    // with > 0.
    return (theID == 0 ? 1 : 0);
  }

  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  tests two values for equality
   |
   |  @arg theID1  first value
   |  @arg theID2  second value
   |  @return int value -- 0 if not equal, 1 if equal
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwIsIdEqual(int theID1, int theID2)
  {
    return((theID1 == theID2) ? 1 : 0);
  }

  
  // Finds the object named by the binding, creating it when it does
  // not exist. Returns ovwNullObjectId if neither works.

  private int
  resolveObjectId(OVwFieldBinding objectFieldBinding)
    throws LibOvwException
  {
    int   result = ovwNullObjectId;
    
    
    // A null binding means an object with no name is created. No lookup is tried.
    if (objectFieldBinding == null) {
      try { result = OVwDbCreateObject(null); }
      catch (LibOvwException e) {}

      if (OVwIsIdNull(result) > 0)
        return ovwNullObjectId;
    }
    else {
      OVwFieldValue objectLabelValue;
      // A binding without a value throws 69. This and the 67 check below are the only errors that
      // leave this method.
      if ((objectLabelValue =objectFieldBinding.field_val) == null)
	  throw new LibOvwException(69);

      // only a single string value can name an object
      if ((objectLabelValue.is_list != false) || 
	objectLabelValue.field_type != 3)
	throw new LibOvwException(67);

      // Lookup failures are swallowed. A failure shows up only as a result still equal to
      // ovwNullObjectId.
      try {
        result =
	  OVwDbNameToObjectId (objectFieldBinding.field_id, objectLabelValue.string_val);
      }
      catch (LibOvwException e) {}

      // If nothing is found by name, the object is created from the same binding. Creation errors
      // are swallowed too.
      if (OVwIsIdNull(result) > 0) {
        try { result = OVwDbCreateObject (objectFieldBinding); }
        catch (LibOvwException e) {}
    
    	if (OVwIsIdNull(result) > 0)
	    return ovwNullObjectId;
       }
    }

    // The value is either a positive id from the database or ovwNullObjectId. Both lookup and
    // create throw unless their id is positive.
    return (result);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  displays a submap
   |
   |  @arg map map information
   |  @arg submapID ID of the submap to display
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDisplaySubmap(OVwMapInfo map, int submapID)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(115);
    message.add(map);
    message.addId(submapID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }

  public int OVwSelectObject(OVwMapInfo map, int objectID, int selectBoolean)
    throws LibOvwException
  {
    OVwObjectIdList selectionList;
    int   result;
    
    // There is no session check here. OVwSelectObjects performs it before anything is sent.
    selectionList = new OVwObjectIdList();
    selectionList.count = 1;
    selectionList.object_ids= new int[1];
    selectionList.object_ids[0] = objectID;

    result = OVwSelectObjects(map, selectionList, selectBoolean);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  selects a list of objects
   |
   |  @arg map map information
   |  @arg objectsToSelect objects to select
   |  @arg selectionFlag selection flag
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwSelectObjects(OVwMapInfo map, OVwObjectIdList objectsToSelect, int selectionFlag)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    // The selection flag follows the object list.
    message = new OVwMessage(365);
    message.add(map);
    message.add(objectsToSelect);
    message.addInt(selectionFlag);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  closes a submap
   |
   |  @arg map map information
   |  @arg submapID submap to close
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwCloseSubmap(OVwMapInfo map, int submapID)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(3045);
    // Only a negative result throws. The submap id is sent as an id.
    message.add(map);
    message.addId(submapID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((result = message.nextInt()) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  get a list of submaps which are currently open
   |
   |  @arg map map information
   |  @arg appName name of the application
   |  @return list of submaps
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwSubmapList   OVwListOpenSubmaps(OVwMapInfo map, String appName)
    throws LibOvwException
  {
    OVwMessage message;
    OVwSubmapList   submapListPtr;
    int   errorNumber;
  
    checkSessionState(true, 5);
    message = new OVwMessage(350);
    // The app name follows the map in the request.
    message.add(map);
    message.add(appName);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((submapListPtr =(OVwSubmapList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (submapListPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  makes a copy of the map information provided 
   |
   |  @arg old structure to copy
   |  @return the copy
   */
  ////////////////////////////////////////////////////////////////////

  public synchronized  OVwMapInfo
  OVwCopyMapInfo (OVwMapInfo old)
 {
    OVwMapInfo result;
     
    result = new OVwMapInfo();
    // map_name is copied into a new String. A null map_name makes new String throw
    // NullPointerException. The other fields are plain value copies.
    result.map_name = new String(old.map_name);
    result.permissions = old.permissions;
    result.creation_time = old.creation_time;
    result.last_closed_time = old.last_closed_time;
    result.root_submap_id = old.root_submap_id;
     
    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  add a submap context to a submap
   |
   |  @arg map map information
   |  @arg submap_id submap to modify
   |  @arg submap_context context to add
   |  @see OVwRemoveSubmapContext
   */
  ////////////////////////////////////////////////////////////////////

  public  int   OVwAddSubmapContext (OVwMapInfo map,
                  int submap_id, StringVectorParm submap_context)
    throws LibOvwException
  {
    OVwSubmapUpdateList   submapListPtr;
    OVwSubmapUpdateInfo   submapPtr;
    int   result;
    
    checkSessionState(true, 5);
    submapListPtr        = new OVwSubmapUpdateList();
    submapPtr = new OVwSubmapUpdateInfo();
    // The change goes through OVwModifySubmaps, so its per-submap error comes back into
    // submapPtr.error only when that method's version gate allows.
    submapPtr.submap_info.submap_id      = submap_id;
    submapPtr.submap_info.submap_context = submap_context;
    submapPtr.modified_flags             = 16;   // add context

    submapListPtr.count   = 1;
    submapListPtr.submaps = new OVwSubmapUpdateInfo[1];
    submapListPtr.submaps[0] = submapPtr;

    result = OVwModifySubmaps(map, submapListPtr);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  removes a submap context from a submap
   |
   |  @arg map map information
   |  @arg submap_id submap to modify
   |  @arg submap_context context to remove
   |  @see OVwAddSubmapContext
   */
  ////////////////////////////////////////////////////////////////////

  public  int   OVwRemoveSubmapContext (
             OVwMapInfo map, int submap_id, StringVectorParm submap_context)
    throws LibOvwException
  {
    OVwSubmapUpdateList   submapListPtr;
    OVwSubmapUpdateInfo   submapPtr;
    int   result;

    checkSessionState(true, 5);
    submapListPtr        = new OVwSubmapUpdateList();
    submapPtr = new OVwSubmapUpdateInfo();
    // This uses the same update path as OVwAddSubmapContext. Only the flag differs.
    submapPtr.submap_info.submap_id      = submap_id;
    submapPtr.submap_info.submap_context = submap_context;
    submapPtr.modified_flags             = 32;   // remove context

    submapListPtr.count   = 1;
    submapListPtr.submaps = new OVwSubmapUpdateInfo[1];
    submapListPtr.submaps[0] = submapPtr;

    result = OVwModifySubmaps(map, submapListPtr);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  get a list of symbol types
   |
   |  @return list of types
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwSymbolTypeList   OVwListSymbolTypes()
    throws LibOvwException
  {
    OVwMessage message;
    OVwSymbolTypeList   symbolListPtr = null;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(345);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((symbolListPtr =(OVwSymbolTypeList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (symbolListPtr);
  }

  /////////////////////////////////////////////////////////////////////
  /*!
   |  get the capabilities of a symbol type
   |
   |  @arg symbolType the name of the symbol type
   |  @return list of field bindings
   |  @except LibOvwException if no list is returned
   */
  ////////////////////////////////////////////////////////////////////

  public OVwFieldBindList   OVwListSymbolTypeCaps(String symbolType)
    throws LibOvwException
  {
    OVwMessage message;
    OVwFieldBindList   fieldListPtr;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(335);
    // This request sends no map, only the symbol type name.
    message.add(symbolType);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    if ((fieldListPtr =(OVwFieldBindList) message.nextObject()) == null)
	throw new LibOvwException(errorNumber);

    return (fieldListPtr);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  sets the busy state
   |
   |  @arg map map information
   |  @arg busyMapName name sent with the request
   */
  ////////////////////////////////////////////////////////////////////

  public  int   OVwBusy (OVwMapInfo map, String busyMapName, int flags)
    throws LibOvwException
  {
    OVwMessage message;
    int   result;
    int   errorNumber;
    
    checkSessionState(true, 5);
    message = new OVwMessage(155);
    message.add(map);
    // The busy name and flags follow the map, in this order.
    message.add(busyMapName);
    message.addInt(flags);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // The reply wraps the result in an OVwIntResult object, not a bare int.
    if ((result = ((OVwIntResult) message.nextObject()).value) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  create an alert for a symbol
   |
   |  @arg map map information
   |  @arg symbolID ID of the symbol
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwCreateSymbolAlert(OVwMapInfo map, int symbolID,
        String menuToAdd, String mapName,
	String awareness, String title, int flags)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber;
    int   result;
  
    checkSessionState(true, 5);
    message = new OVwMessage(67);
    message.add(map);
    // The symbol id goes out with addInt, followed by the four strings and the flags.
    message.addInt(symbolID);
    message.add(menuToAdd);
    message.add(mapName);
    message.add(awareness);
    message.add(title);
    message.addInt(flags);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // The result also arrives wrapped in an OVwIntResult. Only a negative value throws.
    if ((result = ((OVwIntResult) message.nextObject()).value) < 0)
	throw new LibOvwException(errorNumber);

    return ((result));
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  delete the alert of a symbol
   |
   |  @arg map map information
   |  @arg symbolID ID of the symbol
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwDeleteSymbolAlert(OVwMapInfo map, int symbolID)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber;
    int   result;
    
    checkSessionState(true, 5);
    message = new OVwMessage(103);
    message.add(map);
    message.addInt(symbolID);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // Like the create call, this reads an OVwIntResult, and zero counts as success.
    if ((result = ((OVwIntResult) message.nextObject()).value) < 0)
	throw new LibOvwException(errorNumber);

    return ((result));
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  set the text of a symbol alert
   |
   |  @arg map map information
   |  @arg symbolID ID of the symbol
   |  @arg textLabel text to set
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////
  
  public  int   OVwSetSymbolAlertText
            (OVwMapInfo map, int symbolID, String textLabel, int flags)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber;
    int   result;
  
    checkSessionState(true, 5);
    message = new OVwMessage(517);
    message.add(map);
    // The symbol id is sent with addInt, then the text and the flags.
    message.addInt(symbolID);
    message.add(textLabel);
    message.addInt(flags);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // Only a negative wrapped result raises the server's error number.
    if ((result = ((OVwIntResult) message.nextObject()).value) < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }

  public int OVwManageObject(OVwMapInfo map, int object_id)
    throws LibOvwException
  {
    OVwObjectManageList objectList;
    int   result;
    checkSessionState(true, 5);
    objectList = new OVwObjectManageList();
    objectList.count = 1;
    objectList.objects = new OVwObjectManageInfo[1];
    objectList.objects[0] = new OVwObjectManageInfo();
    // Only object_id is set here. The error is filled from the reply in OVwManageObjects.
    objectList.objects[0].object_id = object_id;

    result = OVwManageObjects(map, objectList);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  manage a list of objects; errors are copied back into the list
   |
   |  @arg map map information
   |  @arg objectIDs objects to manage
   |  @return result from the server
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwManageObjects(OVwMapInfo map, OVwObjectManageList objectIDs)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber, result;
    OVwObjectManageList errors;
    
    checkSessionState(true, 5);
    message = new OVwMessage(3015);
    message.add(map);
    message.add(objectIDs);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // The int result comes before the per-object list and must be read first.
    result = message.nextInt();

    errors = (OVwObjectManageList)message.nextObject();
    // Only the errors the reply covers are copied. The rest keep their old values.
    for (int i= 0; i < objectIDs.count; i++) {
      if (i < errors.count) {
          objectIDs.objects[i].error = errors.objects[i].error;
      }
    }

    if (result < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }

  public int OVwUnmanageObject(OVwMapInfo map, int object_id)
    throws LibOvwException
  {
    OVwObjectManageList objectList;
    int   result;
    
    checkSessionState(true, 5);
    objectList = new OVwObjectManageList();
    objectList.count = 1;
    objectList.objects = new OVwObjectManageInfo[1];
    objectList.objects[0] = new OVwObjectManageInfo();
    // Only object_id is set. OVwUnmanageObjects copies the returned error into this same entry.
    objectList.objects[0].object_id = object_id;

    result = OVwUnmanageObjects(map, objectList);

    return (result);
  }
  
  /////////////////////////////////////////////////////////////////////
  /*!
   |  unmanage a list of objects; errors are copied back into the list
   |
   |  @arg map map information
   |  @arg objectList objects to unmanage
   |  @return result from the server
   |  @except LibOvwException if the result is negative
   */
  ////////////////////////////////////////////////////////////////////

  public int OVwUnmanageObjects
          (OVwMapInfo map, OVwObjectManageList objectList)
    throws LibOvwException
  {
    OVwMessage message;
    int   errorNumber, result;
    OVwObjectManageList errors;
    
    checkSessionState(true, 5);
    message = new OVwMessage(3020);
    message.add(map);
    message.add(objectList);

    transact(message);
    errorNumber = message.getError();	// first, check for errors:

    // The reply layout is the same as in OVwManageObjects: the result first, then the list.
    result = message.nextInt();
    errors = (OVwObjectManageList)message.nextObject();
    // Entries past the reply's count keep their previous errors.
    for (int i= 0; i < objectList.count; i++) {
      if (i < errors.count) {
         objectList.objects[i].error = errors.objects[i].error;
        }
    }

    if (result < 0)
	throw new LibOvwException(errorNumber);

    return (result);
  }
 
   /*!
       action and drop callbacks
     */
    public int OVwAddActionCallback(String action, ICallback action_cb)
    throws LibOvwException
   {
       OVwMessage message;
       int result;
       int errorNumber;

       checkSessionState(true, 5);

       message = new OVwMessage(10);
       message.add(action);

       // The server is asked first. The handler and action are stored locally only after a
       // non-negative result, so a refused action leaves no local state.
       transact(message);
       errorNumber = message.getError();	// first, check for errors:

       result = message.nextInt();

       if (result < 0)
	 throw new LibOvwException(errorNumber);

       // Mask 0 stores the handler without tying it to any event bit. The action list decides
       // which actions reach it.
       eventThread.setEventHandler(0L, action_cb);
       eventThread.addToActionList(action);
 
       return result;
   }

    public int OVwRemoveActionCallback(String action)
    throws LibOvwException
   {
       OVwMessage message;
       int result;
       int errorNumber;

       checkSessionState(true, 5);

       message = new OVwMessage(360);
       message.add(action);

       transact(message);
       errorNumber = message.getError();	// first, check for errors:

       result = message.nextInt();

       if (result < 0)
	 throw new LibOvwException(errorNumber);

       // The action is removed locally only after the server accepted the removal.
       eventThread.removeFromActionList(action);

       return result;
   }

    public int OVwAddDropCallback(String symbolType, ICallback drop_cb)
    throws LibOvwException
   {
       OVwMessage message;
       int result;
       int errorNumber;

       checkSessionState(true, 5);

       message = new OVwMessage(1420);
       message.add(symbolType);

       transact(message);
       errorNumber = message.getError();	// first, check for errors:

       result = message.nextInt();

       if (result < 0)
	 throw new LibOvwException(errorNumber);

       // As with actions, the handler is stored only after the server accepts the symbol type.
       eventThread.setEventHandler(0L, drop_cb);
       eventThread.addToDropList(symbolType);
 
       return result;
   }

    public int OVwRemoveDropCallback(String symbolType)
    throws LibOvwException
   {
       OVwMessage message;
       int result;
       int errorNumber;

       checkSessionState(true, 5);

       message = new OVwMessage(1430);
       message.add(symbolType);

       transact(message);
       errorNumber = message.getError();	// first, check for errors:

       result = message.nextInt();

       if (result < 0)
	 throw new LibOvwException(errorNumber);

       // The local entry stays until the server confirms the removal.
       eventThread.removeFromDropList(symbolType);

       return result;
   }

    public int OVwVerifyDrop(int flags, boolean displayName, String droppedOn)
    throws LibOvwException
   {
       OVwMessage message;
       int result;
       int errorNumber;

       checkSessionState(true, 5);

       message = new OVwMessage(1440);
       message.addInt(flags);

       // The boolean is sent as an int, 1 or 0.
       if (displayName) {
          message.addInt(1);
       }
       else {
	  message.addInt(0);
       }

       message.add(droppedOn);

       transact(message);
       errorNumber = message.getError();	// first, check for errors:

       result = message.nextInt();

       if (result < 0)
	  throw new LibOvwException(errorNumber);

       return result;
   }

    public OVwLocationList OVwGetLocationsByAttribute(OVwMapInfo map,
                              OVwFieldBindList attributes, boolean displayName)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocationList   result;


    checkSessionState(true, 5);
    message = new OVwMessage(700);
    message.add(map);
    message.add(attributes);

    // displayName goes on the wire as 1 or 0 after the attribute list.
    if (displayName) {
      message.addInt(1);
    }
    else {
      message.addInt(0);
    }

    transact(message);
    int errorNumber = message.getError();	// check for errors:

    result =(OVwLocationList) message.nextObject();

    if (result == null)
	throw new LibOvwException(errorNumber);

    return result;
  }

  public OVwLocationList OVwGetLocationsByComment(OVwMapInfo map,
                                                  String comment)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocationList   result;


    checkSessionState(true, 5);
    message = new OVwMessage(705);
    // The comment text follows the map.
    message.add(map);
    message.add(comment);

    transact(message);
    int errorNumber = message.getError();	// check for errors:

    result =(OVwLocationList) message.nextObject();

    if (result == null)
	throw new LibOvwException(errorNumber);

    return result;
  }

  public OVwLocationList OVwGetLocationsBySelectionName(OVwMapInfo map,
                                      String selectionName, boolean displayName)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocationList   result;


    checkSessionState(true, 5);
    message = new OVwMessage(710);
    message.add(map);
    message.add(selectionName);

    // The flag is sent as 1 or 0, after the selection name.
    if (displayName) {
      message.addInt(1);
    }
    else {
      message.addInt(0);
    }

    transact(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(OVwLocationList) message.nextObject();

    if (result == null)
	throw new LibOvwException(errorNumber);

    return result;
  }

  public OVwLocationList OVwGetLocationsBySymbolStatus(OVwMapInfo map,
                                                       int status)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocationList   result;


    checkSessionState(true, 5);
    // The status value goes out as an int after the map.
    message = new OVwMessage(720);
    message.add(map);
    message.addInt(status);

    transact(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(OVwLocationList) message.nextObject();

    if (result == null)
	throw new LibOvwException(errorNumber);

    return result;
  }

  public OVwLocationList OVwGetLocationsBySymbolType(OVwMapInfo map,
                                                     String symbolType)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocationList   result;

    checkSessionState(true, 5);
    message = new OVwMessage(725);
    // The symbol type name follows the map.
    message.add(map);
    message.add(symbolType);

    transact(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(OVwLocationList) message.nextObject();

    if (result == null)
	throw new LibOvwException(errorNumber);

    return result;
  }

  public OVwLocationList OVwGetLocationsBySymbolLabel(OVwMapInfo map,
                                                      String label)
    throws LibOvwException
  {
    OVwMessage message;
    OVwLocationList   result;

    checkSessionState(true, 5);
    message = new OVwMessage(715);
    // The label follows the map. Only a null list throws.
    message.add(map);
    message.add(label);

    transact(message);
    int errorNumber = message.getError();	// first, check for errors:

    result =(OVwLocationList) message.nextObject();

    if (result == null)
	throw new LibOvwException(errorNumber);

    return result;
  }

}
