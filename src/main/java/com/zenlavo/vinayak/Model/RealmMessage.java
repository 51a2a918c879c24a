/*
 * Stores one message record as a Realm database object: sender and receiver ids, content, type,
 * media details, location, status and time values. Each public getter and setter forwards to a
 * matching realmGet$ or realmSet$ method, and in this class those methods read or write the Java
 * field directly. Because every access goes through those methods, a Realm proxy subclass that
 * overrides them can redirect reads and writes to the database. A plain instance made with new
 * keeps its values in its own fields. The constructor injects a proxy's object context before any
 * accessor can be used.
 */
package com.zenlavo.vinayak.Model;

import io.realm.RealmObject;
import io.realm.com_zenlavo_vinayak_Model_RealmMessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementing the proxy interface gives the class a realmGet$/realmSet$ pair for each stored
 * field. The public accessors call these methods rather than touching the fields, so overriding
 * them in a subclass is enough to change where the data lives.
 */
public class RealmMessage extends RealmObject implements Serializable, com_zenlavo_vinayak_Model_RealmMessageRealmProxyInterface{

    private String key;

    /**
     * timestamp has no public getter or setter; outside code reaches it only through
     * realmGet$timestamp and realmSet$timestamp.
     */
    private long timestamp;
    /**
     * java.util.Date is mutable and realmGet$date returns the stored reference, so on an unmanaged
     * instance, changing the returned Date changes this message's value.
     */
    private Date date;
    /**
     * The field names start with capitals, so each realmSet$ parameter shadows its field, and the
     * this. prefix is what makes each assignment reach the field.
     */
    private String MessageType;
    private String SenderProfilePhoto;
    private String SenderNumber;
    private String UserSenderId;
    private String UserReceiverId;
    private String status;
    /**
     * MessageViewType and MessageId default to 0 until set, as timestamp does; every other field
     * starts null.
     */
    private int MessageViewType;
    private String Data;
    private String Type;
    private int MessageId;
    private String GroupIdOrBroadcastId;
    private String MediaURL;
    private String MediaName;
    /**
     * MediaSize, Latitude and Longitude are stored as text, so nothing here checks that they hold
     * numbers; readers must parse them.
     */
    private String MediaSize;
    private String MediaMIMEType;
    private String MediaThumbnail;
    private String Latitude;
    private String Longitude;
    private String DownloadingStatus;
    private String DeviceLocalMessageId;

    /**
     * For an object created with new, the instanceof test is false and the constructor does
     * nothing, which leaves an unmanaged message; only an instance of a proxy subclass takes the
     * branch.
     */
    public RealmMessage(){
        // Realm proxy instances need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * This forwards to realmGet$Data rather than returning the field, so a subclass override of
     * realmGet$Data decides the result; every getter and setter below follows the same pattern.
     */
    public String getData() {
        return realmGet$Data();
    }

    public void setData(String data) {
        realmSet$Data(data);
    }

    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public String getDeviceLocalMessageId() {
        return realmGet$DeviceLocalMessageId();
    }

    public void setDeviceLocalMessageId(String deviceLocalMessageId) {
        realmSet$DeviceLocalMessageId(deviceLocalMessageId);
    }

    public String getDownloadingStatus() {
        return realmGet$DownloadingStatus();
    }

    public void setDownloadingStatus(String downloadingStatus) {
        realmSet$DownloadingStatus(downloadingStatus);
    }

    public String getGroupIdOrBroadcastId() {
        return realmGet$GroupIdOrBroadcastId();
    }

    public void setGroupIdOrBroadcastId(String groupIdOrBroadcastId) {
        realmSet$GroupIdOrBroadcastId(groupIdOrBroadcastId);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getLatitude() {
        return realmGet$Latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$Latitude(latitude);
    }

    public String getLongitude() {
        return realmGet$Longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$Longitude(longitude);
    }

    public String getMediaMIMEType() {
        return realmGet$MediaMIMEType();
    }

    public void setMediaMIMEType(String mediaMIMEType) {
        realmSet$MediaMIMEType(mediaMIMEType);
    }

    public String getMediaName() {
        return realmGet$MediaName();
    }

    public void setMediaName(String mediaName) {
        realmSet$MediaName(mediaName);
    }

    public String getMediaSize() {
        return realmGet$MediaSize();
    }

    public void setMediaSize(String mediaSize) {
        realmSet$MediaSize(mediaSize);
    }

    public String getMediaThumbnail() {
        return realmGet$MediaThumbnail();
    }

    public void setMediaThumbnail(String mediaThumbnail) {
        realmSet$MediaThumbnail(mediaThumbnail);
    }

    public String getMediaURL() {
        return realmGet$MediaURL();
    }

    public void setMediaURL(String mediaURL) {
        realmSet$MediaURL(mediaURL);
    }

    /**
     * Returns 0 when setMessageId was never called, because the backing int field defaults to 0.
     */
    public int getMessageId() {
        return realmGet$MessageId();
    }

    public void setMessageId(int messageId) {
        realmSet$MessageId(messageId);
    }

    public String getMessageType() {
        return realmGet$MessageType();
    }

    public void setMessageType(String messageType) {
        realmSet$MessageType(messageType);
    }

    public int getMessageViewType() {
        return realmGet$MessageViewType();
    }

    public void setMessageViewType(int messageViewType) {
        realmSet$MessageViewType(messageViewType);
    }

    public String getSenderNumber() {
        return realmGet$SenderNumber();
    }

    public void setSenderNumber(String senderNumber) {
        realmSet$SenderNumber(senderNumber);
    }

    public String getSenderProfilePhoto() {
        return realmGet$SenderProfilePhoto();
    }

    public void setSenderProfilePhoto(String senderProfilePhoto) {
        realmSet$SenderProfilePhoto(senderProfilePhoto);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getType() {
        return realmGet$Type();
    }

    public void setType(String type) {
        realmSet$Type(type);
    }

    public String getUserReceiverId() {
        return realmGet$UserReceiverId();
    }

    public void setUserReceiverId(String userReceiverId) {
        realmSet$UserReceiverId(userReceiverId);
    }

    public String getUserSenderId() {
        return realmGet$UserSenderId();
    }

    public void setUserSenderId(String userSenderId) {
        realmSet$UserSenderId(userSenderId);
    }

    /**
     * These realmGet$ methods return the backing fields as stored, with no copy or conversion; on
     * an instance that is not a proxy, they are the only place values are read.
     */
    @Override
    public String realmGet$Data() {
        return Data;
    }

    @Override
    public String realmGet$DeviceLocalMessageId() {
        return DeviceLocalMessageId;
    }

    @Override
    public String realmGet$DownloadingStatus() {
        return DownloadingStatus;
    }

    @Override
    public String realmGet$GroupIdOrBroadcastId() {
        return GroupIdOrBroadcastId;
    }

    @Override
    public String realmGet$Latitude() {
        return Latitude;
    }

    @Override
    public String realmGet$Longitude() {
        return Longitude;
    }

    @Override
    public String realmGet$MediaMIMEType() {
        return MediaMIMEType;
    }

    @Override
    public String realmGet$MediaName() {
        return MediaName;
    }

    @Override
    public String realmGet$MediaSize() {
        return MediaSize;
    }

    @Override
    public String realmGet$MediaThumbnail() {
        return MediaThumbnail;
    }

    @Override
    public String realmGet$MediaURL() {
        return MediaURL;
    }

    @Override
    public int realmGet$MessageId() {
        return MessageId;
    }

    @Override
    public String realmGet$MessageType() {
        return MessageType;
    }

    @Override
    public int realmGet$MessageViewType() {
        return MessageViewType;
    }

    @Override
    public String realmGet$SenderNumber() {
        return SenderNumber;
    }

    @Override
    public String realmGet$SenderProfilePhoto() {
        return SenderProfilePhoto;
    }

    @Override
    public String realmGet$Type() {
        return Type;
    }

    @Override
    public String realmGet$UserReceiverId() {
        return UserReceiverId;
    }

    @Override
    public String realmGet$UserSenderId() {
        return UserSenderId;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    /**
     * This method and realmSet$timestamp are the only paths to the timestamp field, since no
     * public accessor wraps them.
     */
    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    /**
     * The realmSet$ methods overwrite their field with whatever is passed, null included, without
     * any validation.
     */
    @Override
    public void realmSet$Data(String Data) {
        this.Data = Data;
    }

    @Override
    public void realmSet$DeviceLocalMessageId(String DeviceLocalMessageId) {
        this.DeviceLocalMessageId = DeviceLocalMessageId;
    }

    @Override
    public void realmSet$DownloadingStatus(String DownloadingStatus) {
        this.DownloadingStatus = DownloadingStatus;
    }

    @Override
    public void realmSet$GroupIdOrBroadcastId(String GroupIdOrBroadcastId) {
        this.GroupIdOrBroadcastId = GroupIdOrBroadcastId;
    }

    @Override
    public void realmSet$Latitude(String Latitude) {
        this.Latitude = Latitude;
    }

    @Override
    public void realmSet$Longitude(String Longitude) {
        this.Longitude = Longitude;
    }

    @Override
    public void realmSet$MediaMIMEType(String MediaMIMEType) {
        this.MediaMIMEType = MediaMIMEType;
    }

    @Override
    public void realmSet$MediaName(String MediaName) {
        this.MediaName = MediaName;
    }

    @Override
    public void realmSet$MediaSize(String MediaSize) {
        this.MediaSize = MediaSize;
    }

    @Override
    public void realmSet$MediaThumbnail(String MediaThumbnail) {
        this.MediaThumbnail = MediaThumbnail;
    }

    @Override
    public void realmSet$MediaURL(String MediaURL) {
        this.MediaURL = MediaURL;
    }

    @Override
    public void realmSet$MessageId(int MessageId) {
        this.MessageId = MessageId;
    }

    @Override
    public void realmSet$MessageType(String MessageType) {
        this.MessageType = MessageType;
    }

    @Override
    public void realmSet$MessageViewType(int MessageViewType) {
        this.MessageViewType = MessageViewType;
    }

    @Override
    public void realmSet$SenderNumber(String SenderNumber) {
        this.SenderNumber = SenderNumber;
    }

    @Override
    public void realmSet$SenderProfilePhoto(String SenderProfilePhoto) {
        this.SenderProfilePhoto = SenderProfilePhoto;
    }

    @Override
    public void realmSet$Type(String Type) {
        this.Type = Type;
    }

    @Override
    public void realmSet$UserReceiverId(String UserReceiverId) {
        this.UserReceiverId = UserReceiverId;
    }

    @Override
    public void realmSet$UserSenderId(String UserSenderId) {
        this.UserSenderId = UserSenderId;
    }

    /**
     * The given Date reference is stored itself, so on an unmanaged instance, later changes the
     * caller makes to that Date object show up in this message.
     */
    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    /**
     * Any long is accepted here, including 0, which is also the value a message reports when this
     * was never called.
     */
    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
