package ixvalix;

import java.util.Arrays;

import exceptions.MbCmdFailureException;

import mb.MbConnection;
import mb.executors.Executable;
import mb.messages.Bundle;
import mb.utility.Utility;

public class RunLoadFiles extends Executable {
	
	static final int MAX_PAYLOAD_LENGTH = 512;
	private byte[]	bFile;								//file in binario
	private String 	fileName;							//nome del file

	public RunLoadFiles(byte[] bFile, String filename){
		this.bFile=bFile;
		this.fileName=filename;
	}

	@Override
	public void exec() throws Exception {
		
		byte[] bAnswer;
		int length;									//tengo conto del fatto che questo string
		String command;							//potrebbe essere contenuto in n byte, quindi logicamente piu di quello che trovo in length()
		String hexLength;
		String hexFileNameLength;
		
		length			= bFile.length;								
		hexLength 		= UtilityPrec.getHex(length, 8);
		hexFileNameLength = UtilityPrec.getHex(fileName.getBytes().length, 2);
		// Open request: "yo", then getHex of the file length (width 8), of the name length (width
		// 2), then the name.
		command 		= "yo"+hexLength+hexFileNameLength+fileName;
		bAnswer	= new byte[3];

		MbConnection.getInstance5000().sendAndReceive(command.getBytes(), bAnswer);

		// The status is polled after the open request and before its reply is checked; false
		// aborts the upload and the caller is told through the exception.
		if (!waitForPartitionStatusReady("ys00300", true))			// attendo che la partizione sia READY non in fase di aggiornamento files
		throw new MbCmdFailureException(new String(bAnswer));
		
		if (bAnswer.length > 1  &&  (char)bAnswer[2] != 'y'){				//c'e' un errore nell''apertura del file per la scrittura
			throw new MbCmdFailureException(Bundle.getString("ERROR_FILE_OPEN", new String(bAnswer)));
		}

		int payloadLength;
		int iterations=0;
		String transferError = null;

		// Chunks are at most 512 bytes: a 1300-byte file goes as 512, 512 and 276, with i ending
		// at 1536.
		for (int i=0; i<length; ){
			if(i+MAX_PAYLOAD_LENGTH < length)
				payloadLength=MAX_PAYLOAD_LENGTH;
			else
				payloadLength = length-i;

			String tmp=UtilityPrec.getHex(payloadLength, 3);
			String strHeader = "yw"+tmp;

			// Only 5 header characters are copied, so "yw" plus getHex width 3 must come to 5.
			byte[] tmpBigArray 				= new byte[payloadLength+5];
			for(int k=0;k<5; k++)
				tmpBigArray[k]=(byte)strHeader.charAt(k);				//costruisco l'array header+payload
			byte[] myPartialArray 				= Arrays.copyOfRange(bFile, 0, payloadLength);					//array con payload 512

			for(int k=0; k<myPartialArray.length;k++)
				tmpBigArray[k+5]=myPartialArray[k];								//tmpBigArray contiene l'header con il payload per MAX_PAYLOAD_LENGTH bytes

			// Sent bytes are dropped, so each chunk is taken from the start of bFile.
			bFile 		= Arrays.copyOfRange(bFile, payloadLength, bFile.length);	//rimuovo dal file quello che ho gia' inviato
			i+=MAX_PAYLOAD_LENGTH;

			MbConnection.getInstance5000().sendAndReceive(tmpBigArray, bAnswer);

			if (bAnswer.length > 1 ){

				// A non-'y' third reply byte stops sending but still closes the file.
				if((char)bAnswer[2] == 'y'){
					//send the next chunk
					iterations++;
				}
				else{
					Bundle.showOut("ERROR_FILE_TRANSFER");
					transferError = new String(bAnswer);
					break;				
				}
			}
			else
				return;
		}


		Bundle.showOut("FILE_CLOSING", fileName);

		command = "yc\n\r";

		MbConnection.getInstance5000().sendAndReceive(command.getBytes(), bAnswer);

		if (!waitForPartitionStatusReady("ys00000", true))
		throw new MbCmdFailureException(new String(bAnswer));
		if (transferError != null)
		throw new MbCmdFailureException(transferError);
		if (bAnswer.length > 1  &&  (char)bAnswer[2] != 'y' )
		throw new MbCmdFailureException(new String(bAnswer));
	}
	
	/**
	 * Polls "ys" every 500 ms, with no time limit, until the 9-byte reply contains readyStr; a
	 * non-'0' at index 6 returns false.
	 */
	public boolean waitForPartitionStatusReady(String readyStr, boolean showMsg) throws Exception {

		String command = "ys";
		byte[] bAnswer = new byte[9];
		MbConnection.getInstance5000().sendAndReceive(command.getBytes(), bAnswer);
		String strAnswer = new String(bAnswer); 		

		while ( strAnswer.indexOf(readyStr) == -1) {
			boolean inutile = ((int)strAnswer.charAt(6)!='0' ? true : false);
			if (inutile){	
				Bundle.showOut("ERROR_FILE_OPERATING");
				return false;
			}
			MbConnection.getInstance5000().sendAndReceive(command.getBytes(), bAnswer);
			strAnswer = new String(bAnswer); 
			try{
				Thread.sleep(500);
			}catch(InterruptedException e){
				System.out.println("excpt");
				Utility.showException(e);
				Thread.currentThread().interrupt();
				throw e;
			}
			System.out.println("strAnswer "+strAnswer+", waiting for "+readyStr);
		}
		return true;

	}
}
