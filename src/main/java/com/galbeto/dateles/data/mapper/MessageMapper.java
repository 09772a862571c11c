/*
 * Translates chat messages between three shapes. History response data and live socket entities
 * become MessageDBModel rows for storage, and stored rows become MyMessage objects for display.
 * Display conversion reads the logged-in user's id from UserSP to decide whether a message was
 * sent or received, and buildChatData uses the same store to pick the other party of a
 * conversation. The list overloads hand each element to the single-item methods.
 */
package com.galbeto.dateles.data.mapper;

import com.galbeto.dateles.data.model.DefaultUser;
import com.galbeto.dateles.data.model.MyMessage;
import com.galbeto.dateles.data.model.dbmodel.MessageDBModel;
import com.galbeto.dateles.data.model.response.ChatData;
import com.galbeto.dateles.data.model.response.HistoryMessageData;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.data.websocket.CommonResponseEntity;
import com.galbeto.dateles.message.commons.models.IMessage;
import com.galbeto.dateles.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageMapper {

	public static List<MessageDBModel> buildDBModel(List<HistoryMessageData> list) {
		// Null or empty input returns null rather than an empty list. Each element goes to the
		// single-item overload, which does not null-check its argument.
		if (list == null || list.isEmpty())
			return null;
		List<MessageDBModel> result = new ArrayList<>();
		for (HistoryMessageData data : list) {
			result.add(buildDBModel(data));
		}
		return result;
	}

	public static List<MyMessage> buildMessage(List<MessageDBModel> list) {
		// Returns null for null or empty input. A null element yields a null entry in the result,
		// because the single-item overload returns null for it.
		if (list == null || list.isEmpty())
			return null;
		List<MyMessage> result = new ArrayList<>();
		for (MessageDBModel model : list) {
			result.add(buildMessage(model));
		}
		return result;
	}

	public static MyMessage buildMessage(MessageDBModel model) {
		if (model == null)
			return null;
		MyMessage message = new MyMessage();
		String userID = UserSP.getInstance().getUserID();
		// chatHistoryId must hold decimal digits, e.g. "1024" becomes 1024. Long.parseLong throws
		// NumberFormatException for null or other text.
		message.setId(Long.parseLong(model.realmGet$chatHistoryId()));
		message.setText(model.realmGet$message());
		message.setMediaFilePath(model.realmGet$url());
		// created is in seconds and is scaled to milliseconds for Date, e.g. 1500000000 becomes
		// 1500000000000. The long literal keeps the product in long arithmetic.
		message.setTimeString(TimeUtils.transformTimeInside(new Date(model.realmGet$created() * 1000L)));
		message.setCreated(model.realmGet$created());
		// 0 = sent, 1 = created, 2 = send failed
		switch (model.realmGet$messageStatus()) {
			case 0:
				message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
				break;
			case 1:
				message.setMessageStatus(IMessage.MessageStatus.CREATED);
				break;
			case 2:
				message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
				break;
		}
		// Type 2 maps to an image kind and every other value to a text kind. The side, send or
		// receive, comes from comparing the stored sender id with the current user id.
		if (userID.equals(model.realmGet$senderUserId())) {
			message.setType(model.realmGet$type() == 2 ? IMessage.MessageType.SEND_IMAGE.ordinal() : IMessage.MessageType.SEND_TEXT.ordinal());
		} else {
			message.setType(model.realmGet$type() == 2 ? IMessage.MessageType.RECEIVE_IMAGE.ordinal() : IMessage.MessageType.RECEIVE_TEXT.ordinal());
		}
		message.setUserInfo(new DefaultUser(String.valueOf(model.realmGet$senderUserId()), model.realmGet$senderName(), model.realmGet$senderAvatarUrl()));
		return message;
	}

	public static MessageDBModel buildDBModel(HistoryMessageData data) {
		MessageDBModel dbModel = new MessageDBModel();
		dbModel.realmSet$chatHistoryId(data.chatHistoryId);
		dbModel.realmSet$chatRoomId(data.chatRoomId);
		dbModel.realmSet$created(data.created);
		dbModel.realmSet$type(data.type);
		dbModel.realmSet$url(data.url);
		dbModel.realmSet$message(data.message);
		// Sender fields are copied only when a sender is present; without one they stay unset on
		// the row.
		if (data.sender != null) {
			dbModel.realmSet$gender(data.sender.gender);
			dbModel.realmSet$senderAvatarUrl(data.sender.avatarUrl);
			dbModel.realmSet$senderName(data.sender.name);
			dbModel.realmSet$senderUserId(data.sender.userId);
		}
		return dbModel;
	}

	public static MessageDBModel buildDBModel(CommonResponseEntity entity) {
		if (entity == null)
			return null;
		MessageDBModel model = new MessageDBModel();
		model.realmSet$message(entity.getContent());
		model.realmSet$senderUserId(entity.getFrom_uid());
		model.realmSet$senderName(entity.getFrom_name());
		model.realmSet$senderAvatarUrl(entity.getAvatar());
		// message_type arrives as text and is parsed, so a non-numeric value throws
		// NumberFormatException.
		model.realmSet$type(Integer.valueOf(entity.getMessage_type()));
		model.realmSet$created(entity.getTime());
		model.realmSet$chatRoomId(entity.getChatroom_id());
		model.realmSet$chatHistoryId(entity.getMessage_id());
		// Socket messages are stored with status 0, which buildMessage reads back as SEND_SUCCEED.
		model.realmSet$messageStatus(0);
		model.realmSet$local_id(entity.getLocal_id());
		model.realmSet$url(entity.getUrl());
		return model;
	}

	public static ChatData buildChatData(CommonResponseEntity entity) {
		if (entity == null) {
			return null;
		}
		ChatData chatData = new ChatData();
		chatData.avatarUrl = entity.getAvatar();
		chatData.chatRoomId = entity.getChatroom_id();
		chatData.created = entity.getTime();
		// Types "2" and "3" get a fixed placeholder preview instead of the content. Any other
		// type, including null, shows the content itself.
		if ("2".equals(entity.getMessage_type()))
			chatData.lastMsg = "[Photo]";
		else if ("3".equals(entity.getMessage_type()))
			chatData.lastMsg = "[Audio]";
		else
			chatData.lastMsg = entity.getContent();
		chatData.userName = entity.getFrom_name();
		// The row is keyed by the other participant. When the current user sent the message, the
		// recipient id is used; otherwise the sender id is used.
		if (String.valueOf(UserSP.getInstance().getUserInfo().userId).equals(entity.getFrom_uid()))//当前用户
			chatData.userId = String.valueOf(entity.getTo_uid());
		else
			chatData.userId = entity.getFrom_uid();
		return chatData;
	}
}
