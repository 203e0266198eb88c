/*
 * Drives a USB contactless card reader through a framed byte protocol, with one static helper per
 * reader command. Most helpers build a payload whose first byte is a command code, frame it with
 * make_packet, send it through usbCtrl to dev, read a reply into a fixed-size buffer, pass it
 * through check_pkg, and then require reply byte 2 to echo the command. hy_init_card must run
 * first, because it creates usbCtrl and sets dev. hy_rf_Anticoll stores the card serial in
 * card_num_buf, and hy_rf_verifyPwd and the sector commands copy it from there into their
 * requests. Integer results are 1 or a status byte from the reply on success, REV_CMD_ERR when the
 * echo check fails, and PKT_ERR when framing fails.
 */
package com.valrerix.usbcard;

import android.content.Context;
import android.hardware.usb.UsbDevice;

public class CardAPI
{
	/**
	 * Each code below goes in payload byte 0 of a request, and a reply repeats it at index 2 for
	 * the echo checks.
	 */
	public static final byte COM_PKT_CMD_GET_VERSION = 0x47;	  //获取硬件模块版本号	
	public static final byte COM_PKT_CMD_REQA  = 0x20;
	public static final byte COM_PKT_CMD_REQB  = 0x30;
	public static final byte COM_PKT_CMD_TYPEA_RATS = 0x2A;
	public static final byte COM_PKT_CMD_DESELECT = 0x2C;
	public static final byte COM_PKT_CMD_EXCHANGE = 0x2B;
	public static final byte COM_PKT_CMD_TEST_STOP = 0x2E;
	public static final byte COM_PKT_CMD_MULTI_EXCHANGE_TEST = 0x2D;
	
	public static final byte COM_PKT_CMD_ANTICOLL = 0x40;
	public static final byte COM_PKT_CMD_SELECT = 0x41;
	public static final byte COM_PKT_CMD_TYPEA_HALT = 0x21;
	public static final byte COM_PKT_CMD_TYPEA_MF1_READ = 0x22;
	public static final byte COM_PKT_CMD_TYPEA_MF1_WRITE = 0x23;
	
	public static final byte COM_PKT_CMD_AUTHENTA  = 0x42;
	public static final byte COM_PKT_CMD_AUTHENTB  = 0x43;
	public static final byte COM_PKT_CMD_TYPEA_MF1_WALLET_INIT = 0x24;

	public static final byte COM_PKT_CMD_TYPEA_MF1_WALLET_INCREMENT = 0x25;
	public static final byte COM_PKT_CMD_TYPEA_MF1_WALLET_DECREMENT = 0x26;
	public static final byte COM_PKT_CMD_TYPEA_MF1_WALLET_READ = 0x27;

	public static final byte COM_PKT_CMD_TYPEA_MF0_READ = 0x28;
	public static final byte COM_PKT_CMD_TYPEA_MF0_WRITE = 0x29;

	public static final byte COM_PKT_CMD_TYPEB_HALT = 0x31;
	public static final byte COM_PKT_CMD_TYPEB_UID = 0x37;
	public static final byte COM_PKT_CMD_CARD_TYPE = 0x0F;
	public static final byte COM_PKT_CMD_INIT_TYPEA = 0x1E;
	public static final byte COM_PKT_CMD_INIT_TYPEB = 0x1F;

	public static final byte COM_PKT_CMD_BEER = 0x44;
	public static final byte COM_PKT_CMD_CPU_RST = 0x3C;
	public static final byte COM_PKT_CMD_CPU_CLOSE = 0x3E;
	public static final byte COM_PKT_CMD_CPU_COS = 0x3D;
	public static final byte COM_PKT_CMD_BEER_ON_OFF = 0x39;
	public static final byte COM_PKT_CMD_DATA_FORMAT = 0x3B;
	public static final byte COM_PKT_CMD_DATA_POLAR = 0x3A;
	public static final byte COM_PKT_CMD_OUTPUT_MODE = 0x38;  


	public static final byte COM_PKT_CMD_REQUEST = 0x3F;
	public static final byte COM_PKT_CMD_TYPEA_MF1_READ_SECTOR = 0x45;
	public static final byte COM_PKT_CMD_TYPEA_MF1_WRITE_SECTOR = 0x46;


	/**
	 * Returned through int, PKT_ERR becomes -2 and REV_CMD_ERR becomes -1. PKT_ERR also serves as
	 * the length byte that check_pkg treats as the long-reply marker.
	 */
	public static final byte PKT_ERR = (byte) 0xfe;               
	public static final byte REV_CMD_ERR = (byte) 0xff;

	static byte card_cap;
	/**
	 * Filled by hy_rf_Anticoll and copied into the requests of hy_rf_verifyPwd, hy_rf_read_sector
	 * and hy_rf_write_sector, so those calls rely on an earlier anticollision.
	 */
	static byte[] card_num_buf = new byte[4];
	static byte[] card_type = new byte[2];
	/**
	 * Overwritten with the six key bytes on each hy_rf_verifyPwd call.
	 */
	static byte[] btPwd = new byte[6];
	/**
	 * Null until hy_init_card runs; every send and receive passes it to usbCtrl.
	 */
	static public UsbDevice dev;
	public static int[][] u_infor;
	static public UsbController usbCtrl;
	/**
	 * Writes two lowercase hex digits and a space per byte, so {0x0A, (byte)0xFF} gives "0a ff "
	 * with a trailing space, and an empty array gives "".
	 */
	public static String BytetoHex(byte[] data) {
		String str = "";               
		for (int i = 0; i < data.length; i++) {                      
			str += String.format("%02x ", data[i]);              
		}                 
		return str;       
	}        

   /**
    * Adds the first len bytes in byte arithmetic, so the result is their sum modulo 256.
    */
   static byte check_sum(byte[] buf,int len)
   {
	    int i;
	    byte check = 0x00;
	   
	    for (i = 0; i < len; i++)
		    check += buf[i];
	   
	    return check;
   }

	/**
	 * Returns 1 for a well-formed frame and 0 otherwise. Byte 1 is the total frame length, read
	 * unsigned, and the checksum sits at index len-1. For example, 68 05 3E 00 AB passes because
	 * 0x68+0x05+0x3E+0x00 = 0xAB.
	 */
	static int check_pkg(byte[] buf)
	{

		int	 len;
		len = buf[1] & 0x00ff; 
		
		// a long CPU card reply (length 0xFE, status 0x05, command 0x3D) carries five more bytes
		if (buf[1] == PKT_ERR) 
		{        
			// The long form makes len 0xFE+5 = 259, so it can only pass in a buffer of at least
			// 259 bytes, such as the 512-byte one in hy_rf_CpuCardSendCmd.
			if(buf[2] == 0x05 && buf[3] == 0x3d)
				len = len + 5;                        
		}  
		
		// len > 0 rules out a zero length byte, which would otherwise index buf[-1], and the upper
		// bound keeps the checksum index inside buf.
		if((buf[0] == 0x68) && (len > 0) && (len <= buf.length)) 
		{
			if(check_sum(buf, len - 1) == buf[len - 1])
				return 1;
		}
		return 0;
	}

	// packet layout: 0x68 header, length, payload, additive checksum
	public static void make_packet(byte[] src_buf,byte[] dest_buf, byte src_len)
	{
		// dest_buf must hold src_len+3 bytes. The checksum starts with header plus length and then
		// adds each payload byte, matching what check_sum computes on the receiving side. A beep
		// of 100 gives payload 44 00 64 and frame 68 06 44 00 64 16, since the sum 278 leaves 0x16
		// after modulo 256.
		byte len  = src_len;
		byte data_len = (byte) ((len & 0xFF) + 3);
		byte check;
		
		dest_buf[0] = 0x68;
		dest_buf[1] = data_len;
		check = (byte) (dest_buf[0] + data_len);
		for (int i = 0; i < (len & 0xFF); i++) 
		{
			dest_buf[i + 2] = src_buf[i]; 
			check = (byte) (check + src_buf[i]);
		}
		dest_buf[(len & 0xFF) + 2] = check;
	}


	/**
	 * Builds a new controller on every call and probes the id table in order. Returns 1 when a
	 * non-null device is found and 0 otherwise.
	 */
	static int hy_init_card(Context context)
	{
		usbCtrl = new UsbController(context);
		u_infor= new int[5][2];
		u_infor[0][0] =  0x28f9; 
		u_infor[0][1] =  0x380; 
		
		u_infor[1][0] =  0x28f9; 
		u_infor[1][1] =  0x28a; 
		
		u_infor[2][0] =  0x1CA0; 
		u_infor[2][1] =  0x03; 
		
		u_infor[3][0] =  0x0525; 
		u_infor[3][1] =  0xa702; 
		
		usbCtrl.close();
		int  i;
		
		// try each known vendor/product id pair until a reader is found
		for (i = 0; i < 5; i++)
		{
			// dev is reassigned on every pass, so after the loop it holds either the first
			// non-null match or the result for the last row.
			dev = usbCtrl.getDev(u_infor[i][0], u_infor[i][1]);  
			if (dev != null)
			{
				break;
			}
		}  
		if (dev == null)
		{
			return 0;
		}
		return 1;
	}

	/**
	 * Requires an earlier hy_init_card, since usbCtrl is null before then.
	 */
	static void hy_exit_card()
	{                
		usbCtrl.close();
	}

	/**
	 * Sends the low 16 bits of i high byte first. Values from 0xFFFF upward return 0 and send
	 * nothing. No reply is read, so 1 only means the frame was handed to the controller.
	 */
	static int hy_beep(int i)
	{
		int on_time; 
		byte[] CardSnd = new byte[3];                 
		byte[] packet = new byte[6];
		
		if(i < 0xffff) 
			on_time = i;   
		else 
			return 0;
		
		CardSnd[0] = COM_PKT_CMD_BEER;
		CardSnd[1] = (byte) (on_time >> 8 & 0xff );
		CardSnd[2] = (byte) (on_time & 0xff);
		
		make_packet(CardSnd, packet, (byte)3);
		usbCtrl.sendByte(packet, dev);

		return 1;              
	}

	/**
	 * The success reply echoes COM_PKT_CMD_CARD_TYPE rather than the request code. A 5-byte frame
	 * counts as failure; otherwise the two bytes after the command byte go into outbuf, which
	 * needs at least two slots.
	 */
	static int hy_rf_request(byte[] outbuf,byte request_mode)
	{ 
		byte[] packet = new byte[5];
		byte[] CardSnd = {COM_PKT_CMD_REQUEST, request_mode};
		byte[] reply;
		int status;
		make_packet(CardSnd,packet,(byte)2);
		usbCtrl.sendByte(packet, dev);

		reply = new byte[20];
		usbCtrl.revByte(dev, reply);
		
		status = check_pkg(reply);
		if(status == 1)
		{   
			if(reply[2] == COM_PKT_CMD_CARD_TYPE && reply[1] != 0x05)
			{
				outbuf[0] = reply[3];
				outbuf[1] = reply[4];
				return 1;
			}
			else 
				return REV_CMD_ERR;
		}
		else 
			return PKT_ERR; 
		
	}

	/**
	 * The four serial bytes come from reply[4..7], skipping reply[3]. They are written to outbuf,
	 * which needs four slots, and also kept in card_num_buf for later authentication.
	 */
	static int hy_rf_Anticoll(byte[] outbuf)
	{
		int status;
		byte[] packet = new byte[5];
		byte[] reply;
		int i = 0;
		byte[] CardSnd = {COM_PKT_CMD_ANTICOLL, 0x00};
		make_packet(CardSnd, packet, (byte)2);
		usbCtrl.sendByte(packet, dev);
		
		reply = new byte[20];                   
		usbCtrl.revByte(dev, reply);
		status = check_pkg(reply);
		
		if(status == 1)
		{
			if(reply[2] == COM_PKT_CMD_ANTICOLL && reply[1] != 0x05)
			{
				for (i = 0; i < 4; i++)
				{
					outbuf[i] = reply[i + 4]; //先高位
					card_num_buf[i] = reply[i + 4];
				}

				return 1;
			}
			else 
				return REV_CMD_ERR;
		}
		else 
			return PKT_ERR;
	}

	/**
	 * card_num needs at least four bytes, and the 8-byte packet is the 5-byte payload plus 3
	 * framing bytes. On a matching echo, the status byte reply[3] is returned, sign-extended to
	 * int.
	 */
	static int hy_rf_SelectCard(byte[] card_num)
	{
		byte[] packet = new byte[8];
		byte[] reply;
		int  len; 
		byte[] CardSnd = {COM_PKT_CMD_SELECT,
					card_num[0],card_num[1], card_num[2], card_num[3]};
		make_packet(CardSnd,packet,(byte)5);
		
		usbCtrl.sendByte(packet, dev);
		
		reply = new byte[20];                   
		usbCtrl.revByte(dev, reply); 
		len = check_pkg(reply);   
		if(len == 1)
		{
			if(reply[2] == COM_PKT_CMD_SELECT)
				return reply[3];
			else 
				return REV_CMD_ERR;
		}
		else                              
			return PKT_ERR;  
	}

	/**
	 * pwd_mode 1 selects the key-A command, and any other value selects key B. The payload is the
	 * command, a block byte, four serial bytes from card_num_buf and six key bytes, 12 in all.
	 */
	static int hy_rf_verifyPwd(byte[] pwd,byte BlockNo, byte pwd_mode)
	{       
		int len;
		int auther_mode;
		byte[] packet = new byte[12 + 3];
		byte[] CardSnd = new byte[12];
		byte[] reply; 

		if (pwd_mode == 1)
			auther_mode = COM_PKT_CMD_AUTHENTA;
		else
			auther_mode = COM_PKT_CMD_AUTHENTB;
		
		CardSnd[0] = (byte) auther_mode;
		// Addresses the fourth block of each group of four, so BlockNo 2 sends 11.
		CardSnd[1] = (byte) (BlockNo * 4 + 3);

		for (len = 0; len < 4; len++)
			CardSnd[len + 2] = card_num_buf[len];
		
		for (len = 0; len < 6; len++)
			btPwd[len] = pwd[len];
		
		// pwd must hold exactly six bytes: fewer fails in the loop above, and more overruns
		// CardSnd.
		System.arraycopy(pwd, 0, CardSnd, 6, pwd.length);
		
		make_packet(CardSnd, packet, (byte)12);
		usbCtrl.sendByte(packet, dev);
		reply = new byte[20];                   
		usbCtrl.revByte(dev, reply); 
		len = check_pkg(reply);   
		if(len == 1)
		{
			if(reply[2] == auther_mode)
				return reply[3];
			else 
				return REV_CMD_ERR;
		}
		else                              
			return PKT_ERR; 
		
	}

	/**
	 * Reads one block, since the count byte is 1. The data length is the frame length minus 5
	 * (header, length, command, reply[3] and checksum), so a 21-byte frame yields 16 bytes from
	 * reply[4]. Frames of 6 bytes or fewer carry fewer than two data bytes and are rejected, and
	 * the copy stops early if outbuf is shorter.
	 */
	static int hy_rf_read(byte BlockNo, byte[] outbuf)
	{
		int  i; 
		int  len; 
		
		byte[] packet = new byte[6];
		byte[] CardSnd = new byte[3];
		byte[] reply;
		
		CardSnd[0] = COM_PKT_CMD_TYPEA_MF1_READ;
		CardSnd[1] = BlockNo;
		CardSnd[2] = 1;

		reply = new byte[21];          
		make_packet(CardSnd,packet,(byte)3);
		usbCtrl.sendByte(packet, dev);
		
		usbCtrl.revByte(dev, reply);
		len = check_pkg(reply);   
		if(len == 1)
		{
			if(reply[2] == COM_PKT_CMD_TYPEA_MF1_READ)
			{
				if (reply[1] > 6)
				{
					for (i = 0; i < reply[1] - 5 && i < outbuf.length; i++)  
						outbuf[i]  = reply[i + 4];
					
					return 1;                   
				}
				else 
					return REV_CMD_ERR;
			}
			else 
				return REV_CMD_ERR; 
		}
		else   
			return PKT_ERR;
	}
	/**
	 * @param SecNo
	 * @param outbuf
	 * @param pwd
	 * @param auth_mode(KEYA/KEYB)
	 * @return 1 on success, REV_CMD_ERR or PKT_ERR on failure
	 */
	 static int hy_rf_read_sector(byte SecNo, byte[] outbuf, byte[] pwd, byte auth_mode )
	 {
		 // The payload is the command, sector, auth mode, four serial bytes and six key bytes, 13
		 // in all. A pwd longer than six bytes makes arraycopy throw, and a shorter one leaves
		 // zeros. The 69-byte reply buffer fits a 69-byte frame, which yields 64 data bytes.
		 byte[] packet = new byte[16];
		 byte[] CardSnd = new byte[13];
		 int i;
		 int  len; 
		 byte[] reply;
		 
		 CardSnd[0] = COM_PKT_CMD_TYPEA_MF1_READ_SECTOR;
		 CardSnd[1] = SecNo;
		 CardSnd[2] = auth_mode;
		 
		 for (i = 0; i < 4; i++)
		 	 CardSnd[i + 3] = card_num_buf[i];
		 
		 System.arraycopy(pwd, 0, CardSnd, 7, pwd.length);
		 
		 reply = new byte[4 * 16 + 5];
		 make_packet(CardSnd,packet,(byte)13);
		 usbCtrl.sendByte(packet, dev);
		 
		 usbCtrl.revByte(dev, reply);
		 len = check_pkg(reply);   
		 if(len == 1)
		 {
			 if(reply[2] == COM_PKT_CMD_TYPEA_MF1_READ_SECTOR)
			 {
				 if (reply[1] > 6)
				 {
					 for (i = 0; i < reply[1] - 5 && i < outbuf.length; i++)  
						 outbuf[i]  = reply[i + 4];
					 
					 return 1;
				 }
				 else 
					 return REV_CMD_ERR;
			 }
			 else 
				 return REV_CMD_ERR; 
		 }
		 else   
			 return PKT_ERR; 
	 }
	 
	 /**
	  * Always sends a 77-byte payload, the 13-byte header of hy_rf_read_sector followed by a
	  * 64-byte data area. Only the first length bytes of indata are copied and the rest stay zero;
	  * a length above 64 throws. The 6-byte reply is enough for the single status byte returned.
	  */
	 static int hy_rf_write_sector(byte SecNo, byte[] indata, byte[] pwd, byte length, byte auth_mode )
	 {
		 byte[] packet = new byte[80];
		 byte[] CardSnd = new byte[77];
		 int i;
		 int  len; 
		 byte[] reply;
		 
		 CardSnd[0] = COM_PKT_CMD_TYPEA_MF1_WRITE_SECTOR;
		 CardSnd[1] = SecNo;
		 CardSnd[2] = auth_mode;
		 
		 for (i = 0; i < 4; i++)
			 CardSnd[i + 3] = card_num_buf[i];
		 
		 System.arraycopy(pwd, 0, CardSnd, 7, pwd.length);
		 for(i = 0; i < length; i++)
			 CardSnd[i + 7 + 6] = indata[i]; 
		 
		 reply = new byte[6]; 
		 make_packet(CardSnd,packet,(byte)(77)); 
		 usbCtrl.sendByte(packet, dev);
		 
		 usbCtrl.revByte(dev, reply);
		 len = check_pkg(reply);   
		 if(len == 1)
		 {
			 if(reply[2] == COM_PKT_CMD_TYPEA_MF1_WRITE_SECTOR)
				 return reply[3];
			 else 
				 return REV_CMD_ERR;
		 }
		 else   
			 return PKT_ERR; 
	 }


	 /**
	  * Sends the command, block, a count of 1 and a 16-byte data area. indata longer than 16 bytes
	  * throws, and a shorter one leaves the tail zero.
	  */
	 static int hy_rf_write(byte BlockNo, byte[] indata)
	 {
		  int  i; 
		  int  len; 
		  byte[] packet = new byte[22];
		  byte[] CardSnd = new byte[19];
		  byte[] reply; 
     
		  CardSnd[0] = COM_PKT_CMD_TYPEA_MF1_WRITE;
		  CardSnd[1] = BlockNo;
		  CardSnd[2] = 1;

		  for(i = 0; i < indata.length; i++) 
			 CardSnd[i + 3] = indata[i];
			 
		 reply = new byte[6];                  
		 make_packet(CardSnd,packet,(byte)19);
		 usbCtrl.sendByte(packet, dev);

		 usbCtrl.revByte(dev, reply);
		 len = check_pkg(reply);   
		 if(len == 1)
		 {
			 if(reply[2] == COM_PKT_CMD_TYPEA_MF1_WRITE)
			 	 return(reply[3]);
			 else 
				 return REV_CMD_ERR; 
		 }
		 else
		 	 return PKT_ERR;     
	 } 



	 /**
	  * Sends the same COM_PKT_CMD_CPU_CLOSE frame as hy_rf_CpuCardPowerDown. Only a 5-byte echoed
	  * frame returns its status byte; an echo of any other length reaches the final PKT_ERR.
	  */
	 static int hy_halt_a_card()
	 {
		 int   len; 
		 byte[]   packet = new byte[4];
		 byte[]   reply;
		 byte[]   CardSnd = { COM_PKT_CMD_CPU_CLOSE };

		 make_packet(CardSnd,packet,(byte)1);
		 usbCtrl.sendByte(packet, dev);
		 
		 reply = new byte[6];                 
		 usbCtrl.revByte(dev, reply);

		 len = check_pkg(reply);   
		 if(len == 1)
		 {
			 if(reply[2] == COM_PKT_CMD_CPU_CLOSE)
			 {
				 if (reply[1] == 0x05)
					 return reply[3];
			 }
			 else                          
				 return REV_CMD_ERR;
		 }
		 else                              
			 return PKT_ERR;                             
		 return PKT_ERR;
	 }

	 /**
	  * A 5-byte frame returns its status byte. Otherwise, reply[1]-4 bytes from reply[3]
	  * (everything between the command byte and the checksum) go into outbuf, so a 20-byte frame
	  * gives 16 bytes, bounded by outbuf.length, and 1 is returned.
	  */
	 static int hy_rf_CpuCardReset(byte[] outbuf)
	 {           
		 int i;
		 byte[]   packet = new byte[4];
		 byte[]   reply;
		 byte[]   CardSnd = {COM_PKT_CMD_CPU_RST};
		 byte ChS;

		 make_packet(CardSnd,packet,(byte)1);
		 usbCtrl.sendByte(packet, dev);
		 reply = new byte[30];                 
		 usbCtrl.revByte(dev, reply);
		 ChS = (byte) check_pkg(reply);   
		 if(ChS == 1)
		 {
			 if(reply[2] == COM_PKT_CMD_CPU_RST)
			 {
				 if(reply[1] == 0x05)
					 return reply[3];
				 else
				 {
					 for (i = 0; i < reply[1] - 4 && i < outbuf.length; i++)
						 outbuf[i] = reply[i + 3];
					 
					 return 1;
				 }
			 }
			 else 
				 return REV_CMD_ERR;
		 }
		 else
		 	 return PKT_ERR;  
	 }

	 /**
	  * Returns the response bytes, or null for a bad frame, a wrong echo, or a short frame of 5 or
	  * fewer bytes, so callers must check for null. The request is the command, the length byte
	  * and the first inlenth bytes of indata. A short frame of llen bytes gives llen-6 bytes from
	  * reply[5], so llen 10 gives reply[5..8]. The long form gives 254 bytes from reply[4..257],
	  * with the checksum at index 258.
	  */
	 static byte[] hy_rf_CpuCardSendCmd(byte[] indata, byte inlenth)
	 {
		 byte len;
		 int i;
		 int  llen; 
		 int  cmd_len = inlenth & 0xFF;
		 byte[] packet;
		 byte[] reply;
		 byte[] CardSnd = new byte[cmd_len + 2];
		 byte[] outbuf = null;   

		 CardSnd[0] = COM_PKT_CMD_CPU_COS;
		 CardSnd[1] = inlenth;  

		 for(i = 0; i < cmd_len; i++) 
			 CardSnd[i + 2] = indata[i];
			 
		 packet = new byte[5 + cmd_len];                
		 make_packet(CardSnd,packet,(byte)(2+cmd_len));
		 usbCtrl.sendByte(packet, dev);

		 reply = new byte[512];     
		 usbCtrl.revByte(dev, reply);
		 len = (byte) check_pkg(reply);   
		 if(len == 1)
		 {
			 if(((reply[1] == PKT_ERR) && (reply[2] == 0x05) && (reply[3] == COM_PKT_CMD_CPU_COS)) || (reply[2] == COM_PKT_CMD_CPU_COS))
			 {
				 llen = reply[1] & 0xFF;
				 if (reply[2] == COM_PKT_CMD_CPU_COS)
				 {
					 if (llen == 0x05)                     
						 return outbuf;
					 if (llen < 0x06)
						 return outbuf;
			 		 
					 outbuf = new byte[llen - 6];
					 
					 for (i = 0; i < llen - 6; i++)
						 outbuf[i] = reply[i + 5];
				 }
				 else
				 {
					 // long reply: data starts one byte earlier
					 outbuf = new byte[llen];
					 
					 for (i = 0; i < llen; i++)
						 outbuf[i] = reply[i + 4]; 
				 }
			 }
			 else
				 return outbuf;
		}                                   
		return outbuf;               
	}
	 
	 /**
	  * Same reply handling as hy_halt_a_card: only a 5-byte echoed frame yields its status byte.
	  */
	 static int hy_rf_CpuCardPowerDown()
	 { 
		 int   len; 
		 byte[] packet = new byte[4];
		 byte[] reply; 
		 byte[] CardSnd = {COM_PKT_CMD_CPU_CLOSE}; 
      

		 make_packet(CardSnd,packet,(byte)1);
		 usbCtrl.sendByte(packet, dev);
      
		 reply = new byte[6];                     
		 usbCtrl.revByte(dev, reply);
		 len = check_pkg(reply);   
		 if(len == 1)
		 {
			 if(reply[2] == COM_PKT_CMD_CPU_CLOSE)
			 {
				 if(reply[1] == 0x05)
					 return(reply[3]);
			 }
			 else 
				 return REV_CMD_ERR;
		 }
		 else 
			 return PKT_ERR;    
		 return PKT_ERR;
	 }

	 /**
	  * Any mode other than "A" or "B" leaves payload byte 0 at zero and still sends that frame. No
	  * reply is read.
	  */
	 static void rf_select_protocal(String  mode) 
	 {
		 byte[] packet = new byte[4];
		 byte[] CardSnd = new byte[1];

		 if(mode.equals("A")) 
			 CardSnd[0] = COM_PKT_CMD_INIT_TYPEA;
		 else if(mode.equals("B")) 
			 CardSnd[0] = COM_PKT_CMD_INIT_TYPEB;

		 make_packet(CardSnd,packet,(byte)1);
		 usbCtrl.sendByte(packet, dev);
	 }
	 
	 /**
	  * Succeeds on the echo alone and returns no card data.
	  */
	 static int hy_rf_request_typeb(byte mode)
	 {
		 byte status; 
		 byte[] packet = new byte[5];
		 byte[] reply; 
		 byte[] CardSnd = new byte[2];

		 CardSnd[0] = COM_PKT_CMD_REQB;
		 CardSnd[1] = mode;
      
		 make_packet(CardSnd,packet,(byte)2);
		 usbCtrl.sendByte(packet, dev);

		 reply = new byte[20];                   
		 usbCtrl.revByte(dev, reply);
		 
		 status = (byte) check_pkg(reply);   
		 if(status == 1)
		 {
			 if(reply[2] == COM_PKT_CMD_REQB)
				 return 1;
			 else                               
				 return REV_CMD_ERR;
		 }
		 else                               
			 return PKT_ERR;
	 }
	 
	 /**
	  * Requires a 14-byte frame (header, length, command, ten data bytes and checksum) and copies
	  * those ten bytes from reply[3] into outbuf, which needs ten slots.
	  */
	 static int hy_rf_get_typeb_uid(byte[] outbuf)
	 {
		 byte status; 
		 int   i; 
		 byte[] packet = new byte[4];
		 byte[] reply;
		 byte[] CardSnd = new byte[1];
		 CardSnd[0] = COM_PKT_CMD_TYPEB_UID;
      
		 make_packet(CardSnd,packet,(byte)1);
		 usbCtrl.sendByte(packet, dev);
		 reply = new byte[20];                   
		 usbCtrl.revByte(dev, reply);
		 
		 status = (byte) check_pkg(reply);   
		 if(status == 1)
		 {
			  if(reply[2] == COM_PKT_CMD_TYPEB_UID && reply[1] == 0x0E)
			  {
				  for (i = 0; i < 10; i++)
					  outbuf[i] = reply[i + 3];
				  
				  return 1;
			  }
			  else                               
				  return REV_CMD_ERR;
		 }
		 else                               
			 return PKT_ERR; 
	}
	 
	/**
	 * Copies five bytes from reply[3] without checking the frame length, so versions needs at
	 * least five slots.
	 */
	static int hy_rf_get_firmware_version(byte[] versions)
	{
		byte status;
		int   i;
		byte[] packet = new byte[4];
		byte[] reply;
		byte[] CardSnd = new byte[1];
		
		CardSnd[0] = COM_PKT_CMD_GET_VERSION;
		make_packet(CardSnd,packet,(byte)1);
		usbCtrl.sendByte(packet, dev);
		reply = new byte[20]; 		
		usbCtrl.revByte(dev, reply);
		status = (byte) check_pkg(reply);
		if (status == 1)
		{
			if (reply[2] == COM_PKT_CMD_GET_VERSION){
				for (i = 0; i < 5; i++)
					versions[i] = reply[i + 3];
				
				return 1;
			}
			else
				return REV_CMD_ERR;
		}
		else
			return PKT_ERR;
	}
}
