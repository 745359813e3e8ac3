/*
 * Keeps one TCP connection per port to a device at a shared address. Text commands are answered by
 * newline-terminated replies, and binary requests by fixed-length byte blocks. Callers set the
 * address with setIpAddress, take a per-port instance from a getInstance method, and call open
 * before any send, receive or status method, then close afterwards. The openSendReceiveClose and
 * openGetStatusClose methods run that whole cycle themselves. open builds an inner MbTcpIp, which
 * retries the connect and shows progress dialogs on the Swing event thread. Each send first
 * discards unread input, so an earlier reply is not taken as the answer.
 */
package mb;

import exceptions.MbCmdFailureException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Calendar;

import javax.swing.SwingUtilities;

import mb.messages.Bundle;
import mb.utility.Utility;
import mb.widgets_specific.MbDialogWait;

public class MbConnection {

	/**
	 * This is the byte that ends each text reply; getNextMessage stops at it and leaves it out of
	 * the returned buffer.
	 */
	private static char CR_END_OF_MESSAGE = '\n';
	/**
	 * Static, so every per-port instance connects to the same address; open reads it at call time,
	 * so setIpAddress must come first.
	 */
	private static InetAddress xportIp = null;

	//	intCharReadTimeoutMs e` un timeout a livello di risposta per tutto il messaggio (intere risposte)
	//	intByteReadTimeoutMs e` un timeout a livello di byte
	//	intConnectTimeoutMs timeout di connessione
	private int intConnectTimeoutMs;
	/**
	 * MbTcpIp uses this count for both the connect loop and the stream-creation loop.
	 */
	private int intConnectAttempts = 4;
	private int portTcp = 10001;
	private MbTcpIp myMbTcpIp;
	private int intCharReadTimeoutMs;
	private int intByteReadTimeoutMs;

	/**
	 * One lazily created instance per port, each built under the class lock.
	 */
	private static MbConnection instance10001 = null;
	private static MbConnection instance5000 = null;
	private static MbConnection instance6000 = null;
  
	
	private int mtu = 1460;
	
	private MbConnection(int port){
		setPortTcp(port);
	}
	
	/**
	 * Drops the cached instances for ports 10001 and 5000, so the next getInstance call builds a
	 * new object with its default timeouts.
	 */
	public static void free(){
		instance10001 = null;
		instance5000 = null;
	}

	/**
	 * Port 10001 allows 21 s each for connecting, for a whole text reply and for a single read.
	 */
	public static MbConnection getInstance10001(){ //singleton pattern
		synchronized(MbConnection.class){
			if (instance10001 == null){
				instance10001 = new MbConnection(10001);
				instance10001.setIntConnectTimeoutMs(21000);
				instance10001.setIntCharReadTimeoutMs(21000);
				instance10001.setIntByteReadTimeoutMs(21000);
			}
		}
		return instance10001;
	}
	

	/**
	 * Port 5000 must connect within 6.5 s but allows 35 s for a reply, both per read and per whole
	 * message.
	 */
	public static MbConnection getInstance5000(){ //singleton pattern
		synchronized(MbConnection.class){
			if (instance5000 == null){
				instance5000 = new MbConnection(5000);
				instance5000.setIntConnectTimeoutMs(6500);
				instance5000.setIntCharReadTimeoutMs(35000);
				instance5000.setIntByteReadTimeoutMs(35000);
			}
		}
		return instance5000;
	}


	public static void setIpAddress( InetAddress iA){
		xportIp = iA;
	}
	public static InetAddress getIpAddress(){
		return xportIp;
	}
	/**
	 * Open a connection and initialize DataInputStream and DataOutputStream
	 * @throws Exception 
	 */
	public synchronized void open( ) throws Exception {
		// Replaces the current MbTcpIp with a new connection; the constructor blocks through its
		// retries and throws after the last failed attempt.
		myMbTcpIp = new MbTcpIp(xportIp,getPortTcp(),getIntConnectTimeoutMs() );
	}

	/**
	 * write a stream of bytes to stream if OutputStream is opened
	 * @param message 
	 * @throws Exception 
	 */
	public synchronized void send(String message) throws Exception 
	{
		// Discards input already waiting, so the reply read next belongs to this message.
		myMbTcpIp.flushDis();
		// getBytes encodes with the platform default charset.
		myMbTcpIp.send(message.getBytes());
	}

	public synchronized void send(byte[] message) throws Exception 
	{
		myMbTcpIp.flushDis();
		myMbTcpIp.send(message);
	}

	public synchronized StringBuffer sendAndReceive(String messageToSend) throws Exception 
	{
		StringBuffer rxBuffer ;
		send(messageToSend);
		rxBuffer = getNextMessage( );
		if (rxBuffer.substring(rxBuffer.length()-2, rxBuffer.length()).equals("n\n")) {
			throw new MbCmdFailureException(rxBuffer.toString());
		}
		// se ricevo l escape sequence contenuta nell errore lancio l eccezzione
		return rxBuffer;
	}
	
	@SuppressWarnings("null")
	public synchronized StringBuffer sendAndReceive(String[] txtToBeSent) throws Exception 
	{
		StringBuffer statusBuffer = new StringBuffer("") ;
		int i;
		System.out.println("* txtToBeSent "+txtToBeSent);
		// Sends each command in turn and keeps only the last reply. An empty array returns the
		// empty buffer, and any failure stops the loop.
		for ( i = 0 ; i < txtToBeSent.length ; i++) {
			statusBuffer = sendAndReceive(txtToBeSent[i]);
		}
		return (statusBuffer) ;
	}

	/**
	 * Send messageToSend and receive the answer in RxData
	 * @param messageToSend
	 * @param RxData
	 * @return	Number of byte received
	 * @throws Exception 
	 */
	public synchronized int sendAndReceive(byte[] messageToSend, byte[] RxData) throws Exception 
	{
		// A SocketException is shown and rethrown as a new SocketException with a fixed message.
		// Any other failure, including a read timeout or a short read, becomes a plain Exception
		// naming the request.
		try {
			send(messageToSend);
			return receiveBytes(RxData);
		} catch (SocketException  ece) {
			Utility.showException(ece);
			throw new SocketException("Socket Exception");
		} catch (Exception e) {
			Utility.showException(e);
			throw new Exception("Missing answer to "+new String(messageToSend));
		}
	}

	/**
	 * Receive RxData.length bytes, with a fixed 21 s socket timeout
	 * @param RxData byte array to store data received
	 * @return	Number of byte received
	 * @throws Exception 
	 */
	public synchronized int receiveBytes(byte[] RxData) throws Exception 
	{
		// The 21 s limit applies to each underlying read, not the whole array. It also replaces
		// the per-instance byte timeout for all later reads on this socket.
		myMbTcpIp.mySocket.setSoTimeout(21000);
		// With linger on, a later close blocks up to 21 s while unsent output is delivered.
		myMbTcpIp.mySocket.setSoLinger(true, 21);
		// Returns only once RxData is full, because an early end of stream raises EOFException
		// instead; the returned count therefore equals RxData.length.
		myMbTcpIp.myDataInputStream.readFully(RxData);
		return RxData.length;
	}

	public synchronized StringBuffer getStatus() throws Exception {
		StringBuffer statusBuffer = new StringBuffer("") ;
		int i;
		// Joins the replies in order without their newlines; for example, replies "A" and "B" give
		// "AB".
		for ( i = 0 ; i < MbAppletInterface.statusMessage.length ; i++) {
			statusBuffer.append(sendAndReceive(MbAppletInterface.statusMessage[i]));
		}
		return (statusBuffer) ;
	}

	public synchronized String getStatusString() throws Exception {
		return getStatus().toString();
	}
	
//	method used for getting status mb once is open behavior	
	public synchronized StringBuffer openGetStatusClose() throws Exception {
		// Opens a fresh connection. The finally block closes it even when a command fails, and the
		// exception still propagates.
		open();
		StringBuffer statusBuffer = new StringBuffer("") ;
		int i;
		try {
			for ( i = 0 ; i < MbAppletInterface.statusMessage.length ; i++) {
				statusBuffer.append(sendAndReceive(MbAppletInterface.statusMessage[i]));
			}
		} finally {
			close();
		}
		return (statusBuffer) ;
	}

	public synchronized StringBuffer openSendReceiveClose(String message) throws Exception {
		StringBuffer statusBuffer = new StringBuffer("Error"); 
		open();
		// The reply is returned only when the exchange succeeds; on failure the socket is closed
		// and the exception reaches the caller.
		try {
			statusBuffer = sendAndReceive(message);
		} finally {
			close();
		}
		return statusBuffer;
	}
	
	public synchronized StringBuffer openSendReceiveClose(String[] message) throws Exception {
		StringBuffer statusBuffer  = new StringBuffer("Error"); 
		open();
		try {
			statusBuffer = sendAndReceive(message);
		} finally {
			close();
		}
		return statusBuffer;
	}

	/**
	 * Shutdown socket and close connection
	 */
	public void close() {
		// A successful disconnect clears the reference, so isClosed then reports true. If
		// disconnect throws, the error is only shown and the reference stays.
		if (myMbTcpIp != null) {
			try {
				myMbTcpIp.disconnect();
				myMbTcpIp = null;
			} catch (Exception e) {
				Utility.showException(e);		
			}
		}
	}

	/**
	 * @return the xportIp for external use
	 */
	public InetAddress getXportIp() {

		return xportIp;
	}


	/**
	 * @return myMbTcpIp.isClosed() if myMbTcpIp exists, true otherwise
	 */
	public boolean isClosed() {
		if (myMbTcpIp == null)
			return true;

		return myMbTcpIp.isClosed();
	}


//	TCP socket with its data input and output streams
	class MbTcpIp {

		/**
		 * Each connect attempt replaces this with a fresh Socket, because a socket whose connect
		 * failed is closed and cannot connect again.
		 */
		public Socket mySocket = new Socket();
		public DataInputStream myDataInputStream = null;
		private DataOutputStream myDataOutputStream = null;

		/**
		 * Tries the connect up to intConnectAttempts times, pausing 1 s after each failure, then
		 * opens buffered streams with the same number of tries. With the 10001 settings, a host
		 * that never answers costs about 4 × 21 s plus 3 × 1 s, roughly 87 s, before the last
		 * error is thrown.
		 */
		public MbTcpIp(InetAddress xportIp2, int port,int ConnectionTimeout) throws Exception{
			int i =0;
			InetSocketAddress mIPAddr = new InetSocketAddress(xportIp2, port);
			for (i = 0 ; i < intConnectAttempts ; i++) {
				try {
					mySocket = new Socket();
					// The read timeout is set before connecting, so it covers every read on this
					// socket.
					mySocket.setSoTimeout(getIntByteReadTimeoutMs());
					mySocket.connect(mIPAddr, ConnectionTimeout);
					break;
				} catch (Exception e) {
					if (i < intConnectAttempts - 1) {
	          // Dialog changes are posted to the Swing event thread; this swaps a showing download
	          // dialog for the connection-retry dialog.
	          SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	              if(MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).isShowing()) {
	                MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).dispose();
	              }
	              if(!MbDialogWait.getInstance(Bundle.getString("TITLE_TRY_CONNECTION")).isShowing()) {              
	                MbDialogWait.getInstance(Bundle.getString("TITLE_TRY_CONNECTION")).showNonBlocking();
	              }
	            }
	          });
						// The attempt numbers shown count from 1.
						Bundle.showError("ERROR_SOCKET_ATTEMPT",Integer.toString(i+1));
						Thread.sleep(1000);
					} else {
						// meglio chiudere tutte le dialog 
	          // per termina busy 
	          SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	              MbDialogWait.getInstance(Bundle.getString("TITLE_TRY_CONNECTION")).dispose();
	            }
	          });
						// The exception from the final attempt reaches the caller of open.
						throw e;
					}
				}
			}
      // Reached only after a successful connect; it closes the retry dialog whether or not it was
      // shown.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          MbDialogWait.getInstance(Bundle.getString("TITLE_TRY_CONNECTION")).dispose();
        }
      });
			// Stream creation is retried without a pause. Because both streams are buffered, send
			// must flush before data leaves.
			for (i = 0 ; i < intConnectAttempts ; i++) {
				try {
					myDataInputStream = new DataInputStream(new BufferedInputStream(mySocket.getInputStream()));
					myDataOutputStream = new DataOutputStream(new BufferedOutputStream(mySocket.getOutputStream()));
					break;
				} catch (Exception e) {
					if (i < intConnectAttempts - 1) {
						Bundle.showError("ERROR_SOCKET_ATTEMPT",Integer.toString(i+1));
					} else {
						throw e;
					}
				}
			}
		}

		/**
		 * Shutdown socket and close communication
		 */
		public synchronized void disconnect() throws Exception {

			if (mySocket != null) {
				mySocket.close();
			}
		}

		/**
		 * @return true if the socket is closed, false if open
		 */
		public boolean isClosed() {
			if (mySocket == null)
				return true;

			return mySocket.isClosed();
		}

		public void flushDis() throws Exception {
			// the input stream may not exist yet
			try {
			// Skips only what available() reports at this moment, so bytes that arrive later are
			// still read as the reply.
			myMbTcpIp.myDataInputStream.skipBytes(myMbTcpIp.myDataInputStream.available());
			} catch (NullPointerException ex) {}
		}

		/**
		 * write a stream of bytes to stream if OutputStream is opened
		 * @param message
		 */
		public synchronized void send(byte[] message) throws Exception {
			// Thrown as a SocketException, so sendAndReceive(byte[], byte[]) passes it on as a
			// socket error.
			if (myDataOutputStream == null) {
				Bundle.showError("ERROR_DATA_OUTPUT_NULL");
				throw new SocketException(Bundle.getString("ERROR_DATA_OUTPUT_NULL"));
			}
			myDataOutputStream.write(message, 0, message.length);
			// The flush pushes the buffered bytes onto the socket at once.
			myDataOutputStream.flush();
		}
	}

	/**
	 * Busy-polls the input and appends each byte, cast to char, until the newline, which is
	 * dropped. It reads only when available() is nonzero, so readByte never waits on the socket
	 * timeout. The deadline covers the whole reply from the start of the call; with the 5000
	 * settings, a reply unfinished after 35 s raises MbConnectionException even if bytes kept
	 * arriving.
	 */
	public synchronized StringBuffer getNextMessage() throws Exception {
		StringBuffer rxBuffer = new StringBuffer();
		char rxChar;
		long timeout =  Calendar.getInstance().getTimeInMillis() + getIntCharReadTimeoutMs();
		do {
			if ( (myMbTcpIp.myDataInputStream.available() != 0) ) {
				rxChar = (char) myMbTcpIp.myDataInputStream.readByte();
				if (rxChar == CR_END_OF_MESSAGE) { 	// end of message
					return rxBuffer;
				} else {							// build string
					rxBuffer.append(rxChar);
				}
			}
		} while ( Calendar.getInstance().getTimeInMillis() < timeout );
		Bundle.showOut("ERROR_TIMEOUT");
		throw new MbConnectionException(Bundle.getString("ERROR_TIMEOUT"));
	}

	public int getIntCharReadTimeoutMs() {
		return intCharReadTimeoutMs;
	}

	public void setIntCharReadTimeoutMs(int intCharReadTimeoutMs) {
		this.intCharReadTimeoutMs = intCharReadTimeoutMs;
	}

	public int getIntByteReadTimeoutMs() {
		return intByteReadTimeoutMs;
	}

	public void setIntByteReadTimeoutMs(int intByteReadTimeoutMs) {
		this.intByteReadTimeoutMs = intByteReadTimeoutMs;
	}

	public int getIntConnectTimeoutMs() {
		return intConnectTimeoutMs;
	}

	public void setIntConnectTimeoutMs(int intConnectTimeoutMs) {
		this.intConnectTimeoutMs = intConnectTimeoutMs;
	}

	public int getPortTcp() {
		return portTcp;
	}

	public void setPortTcp(int portTcp) {
		this.portTcp = portTcp;
	}

	/**
	 * getNextMessage raises this when no complete reply arrives before its deadline.
	 */
	class MbConnectionException extends Exception{
		public MbConnectionException(String string) {
			super(string);
		}
	}
}
