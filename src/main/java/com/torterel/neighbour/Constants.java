/*
 * Shared keys, broadcast action names and a notification id, held as public static fields that are
 * not final, so any code can reassign them at run time and every reader sees the change.
 */
package com.torterel.neighbour;

public class Constants {

    /**
     * Starts at 1; nothing here changes it, but since it is not final, other code can.
     */
    public static int notificationId = 1;

    /**
     * Key names for the title, body and extra values, so writers and readers of the same bundle
     * must use these exact strings.
     */
    public static String msgTitleKey = "msg_title";
    public static String msgBodyKey = "msg_body";
    public static String msgExtraKey = "msg_extra";

    /**
     * Marker text compared literally, so its exact characters matter to any code that matches it.
     */
    public static String likeMarker = "#like#";

    /**
     * Intent action names; a broadcast receiver only gets these if it registers with the identical
     * string.
     */
    public static String messageReceivedAction = "org.pushtalk.android.MESSAGE_RECEIVED_ACTION";
    public static String peerMessageReceivedAction = "org.pushtalk.android.MESSAGE_PEER_RECEIVED_ACTION";
    public static String groupChatMessageReceivedAction = "org.pushtalk.android.MESSAGE_GROUP_CHAT_RECEIVED_ACTION";
    public static String availableUpdateKey = "available_update";

    /**
     * Anchor key names, one per message kind.
     */
    public static String systemMsgAnchor = "sysMsgAnchor";
    public static String peerMsgAnchor = "peerMsgAnchor";
    public static String groupChatAnchor = "groupChatAnchor";
    public static String friendRequestAnchor = "friendRequestAnchor";
    public static String merchantAnchor = "merchantAnchor";
    public static String customMsgAnchor = "customMsgAnchor";
    public static String merchantCustomMsgAnchor = "merchantCustomMsgAnchor";

    /**
     * Flag key names marking that a new message of each kind has arrived.
     */
    public static String newSystemMsgFlag = "newSystemMsg";
    public static String newMsgFlag = "newMsg";
    public static String newPeerMsgFlag = "newPeerMsg";
    public static String newGroupChatMsgFlag = "newGroupChatMsg";
    public static String newMerchantMsgFlag = "newMerchantMsg";
    public static String newAcceptFriendMsgFlag = "newAcceptFriendMsg";

    public static String headPicChangedFlag = "has_change_head_pic";

    /**
     * Key names for error cases; the map location ones share the error_map_location prefix.
     */
    public static String enterCreateNewZoneError = "enter_create_new_zone";

    public static String enterMapLocationError = "error_enter_map_location";
    public static String mapLocationOnCreateError = "error_map_location_oncreate";
    public static String mapLocationGetAddressError = "error_map_location_get_address";

    public static String mapLocationInitManagerError = "error_map_location_init_manager";

    public static String receiveMerchantMsgSetting = "setting_receive_merchant_msg";
}
