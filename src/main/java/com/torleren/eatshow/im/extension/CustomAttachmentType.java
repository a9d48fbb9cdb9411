/*
 * Integer codes for custom message subtypes. SnapChatAttachment tags its JSON with SnapChat
 * through CustomAttachParser.packData.
 */
package com.torleren.eatshow.im.extension;

public interface CustomAttachmentType {
	/*
     * 自定义消息子类型
     */
	int Guess = 1;

	int SnapChat = 2;

	int Sticker = 3;
	/**
	 * 网络电话消息
	 */
	int RTS = 4;
	/**
	 * 红包信息
	 */
	int RedPacket = 5 ;
	/**
	 * 红包打开信息
	 */
	int OpenedRedPacket = 6;
}
