package com.galtabex.live.discuss.packet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.galtabex.live.model.proto.message.CommonMsg;

public final class PacketEntity {
    private PacketEntity() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;
    static final Descriptors.Descriptor internal_static_message_RacketHead_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_RacketHead_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DiscussClassInfo_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DiscussClassInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_UpDiscussConnectPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_UpDiscussConnectPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownDiscussConnectPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownDiscussConnectPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_UpDiscussMessagePacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_UpDiscussMessagePacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_ServiceDiscussMessagePacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_ServiceDiscussMessagePacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownDiscussMessage_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownDiscussMessage_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownDiscussMessagePacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownDiscussMessagePacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_UpDiscussBanPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_UpDiscussBanPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_ServiceDiscussBanPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_ServiceDiscussBanPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownDiscussBanPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownDiscussBanPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_UpDiscussRecoverPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_UpDiscussRecoverPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_ServiceDiscussRecoverPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_ServiceDiscussRecoverPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownDiscussRecoverPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownDiscussRecoverPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_OnlineCount_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_OnlineCount_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownOnlineCountPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownOnlineCountPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DiscussUser_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DiscussUser_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_ClassUser_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_ClassUser_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownClassUserBanPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownClassUserBanPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownCloseNoticePacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownCloseNoticePacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_ServiceLiveOverPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_ServiceLiveOverPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_ServiceTickedPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_ServiceTickedPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_UpUserExitPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_UpUserExitPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_ServiceLiveUserCountPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_ServiceLiveUserCountPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_ServiceLearnCountPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_ServiceLearnCountPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownLearnCountPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownLearnCountPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_UpExternalPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_UpExternalPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownExternalPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownExternalPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_ServiceExternalPacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_ServiceExternalPacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_UpDiscussMessageDeletePacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_UpDiscussMessageDeletePacket_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_message_DownDiscussMessageDeletePacket_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_message_DownDiscussMessageDeletePacket_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u0012PacketEntity.proto\u0012\u0007message\u001a\u0010common_msg.proto\"]\n\nRacketHead\u0012'\n\bprotocol\u0018\u0001 \u0001(\u000e2\u0015.message.ProtocolType\u0012\u0010\n\btimeLine\u0018\u0002 \u0001(\r\u0012\u0014\n\ftimeAnalysis\u0018\u0003 \u0001(\u0003\"6\n\u0010DiscussClassInfo\u0012\u000f\n\u0007classId\u0018\u0001 \u0001(\t\u0012\u0011\n\tclassName\u0018\u0002 \u0001(\t\"\u00d6\u0001\n\u0016UpDiscussConnectPacket\u0012\u001f\n\u0004role\u0018\u0001 \u0001(\u000e2\u0011.message.RoleType\u0012\u000e\n\u0006userId\u0018\u0002 \u0001(\t\u0012\u0010\n\buserName\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006roomId\u0018\u0004 \u0001(\t\u0012,\n\tclassInfo\u0018\u0005 \u0003(\u000b2\u0019.message.DiscussClassInfo\u0012\n\n\u0002ts\u0018\u0006 \u0001(\u0003\u0012\f\n\u0004sign\u0018\u0007 \u0001(\t\u0012!\n\u0007useType\u0018\b \u0001(\u000e2\u0010.message.UseType\")\n\u0018DownDiscussConnectPacket\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\"n\n\u0016UpDiscussMessagePacket\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007message\u0018\u0002 \u0001(\t\u0012\u0010\n\brichText\u0018\u0003 \u0001(\t\u0012\u0010\n\bsendTime\u0018\u0004 \u0001(\u0003\u0012\u0010\n\bclassIds\u0018\u0005 \u0003(\t\"\u00a6\u0002\n\u001bServiceDiscussMessagePacket\u0012\r\n\u0005msgId\u0018\u0001 \u0001(\u0003\u0012\r\n\u0005token\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007message\u0018\u0003 \u0001(\t\u0012\u0010\n\bsendTime\u0018\u0004 \u0001(\u0003\u0012\u001f\n\u0004role\u0018\u0005 \u0001(\u000e2\u0011.message.RoleType\u0012\u000e\n\u0006userId\u0018\u0006 \u0001(\t\u0012\u0010\n\buserName\u0018\u0007 \u0001(\t\u0012\u000e\n\u0006roomId\u0018\b \u0001(\t\u0012\u000f\n\u0007classId\u0018\t \u0001(\t\u0012\u0011\n\tclassName\u0018\n \u0001(\t\u0012\u0010\n\btimeLine\u0018\u000b \u0001(\r\u0012\u0010\n\brichText\u0018\f \u0001(\t\u0012+\n\ndataSource\u0018\r \u0001(\u000e2\u0017.message.DataSourceType\"\u009b\u0001\n\u0012DownDiscussMessage\u0012\u001f\n\u0004role\u0018\u0001 \u0001(\u000e2\u0011.message.RoleType\u0012\r\n\u0005msgId\u0018\u0002 \u0001(\u0003\u0012\u000e\n\u0006userId\u0018\u0003 \u0001(\t\u0012\u0010\n\buserName\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007message\u0018\u0005 \u0001(\t\u0012\u0010\n\brichText\u0018\u0006 \u0001(\t\u0012\u0010\n\bsendTime\u0018\u0007 \u0001(\u0003\"Z\n\u0018DownDiscussMessagePacket\u0012\u000f\n\u0007classId\u0018\u0001 \u0001(\t\u0012-\n\bmessages\u0018\u0002 \u0003(\u000b2\u001b.message.DownDiscussMessage\"\u008d\u0001\n\u0012UpDiscussBanPacket\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\u0012(\n\u0005scope\u0018\u0002 \u0001(\u000e2\u0019.message.DiscussScopeType\u0012\u0014\n\ftargetUserId\u0018\u0003 \u0001(\t\u0012\u0010\n\bclassIds\u0018\u0004 \u0003(\t\u0012\u0016\n\u000etargetUserName\u0018\u0005 \u0001(\t\"\u0092\u0002\n\u0017ServiceDiscussBanPacket\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\u0012(\n\u0005scope\u0018\u0002 \u0001(\u000e2\u0019.message.DiscussScopeType\u0012\u0014\n\ftargetUserId\u0018\u0003 \u0001(\t\u0012\u0010\n\bclassIds\u0018\u0004 \u0003(\t\u0012\u001f\n\u0004role\u0018\u0005 \u0001(\u000e2\u0011.message.RoleType\u0012\u000e\n\u0006userId\u0018\u0006 \u0001(\t\u0012\u0010\n\buserName\u0018\u0007 \u0001(\t\u0012\u000e\n\u0006roomId\u0018\b \u0001(\t\u0012+\n\ndataSource\u0018\t \u0001(\u000e2\u0017.message.DataSourceType\u0012\u0016\n\u000etargetUserName\u0018\n \u0001(\t\"Q\n\u0014DownDiscussBanPacket\u0012(\n\u0005scope\u0018\u0001 \u0001(\u000e2\u0019.message.DiscussScopeType\u0012\u000f\n\u0007classId\u0018\u0002 \u0001(\t\"y\n\u0016UpDiscussRecoverPacket\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\u0012(\n\u0005scope\u0018\u0002 \u0001(\u000e2\u0019.message.DiscussScopeType\u0012\u0014\n\ftargetUserId\u0018\u0003 \u0001(\t\u0012\u0010\n\bclassIds\u0018\u0004 \u0003(\t\"\u00fe\u0001\n\u001bServiceDiscussRecoverPacket\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\u0012(\n\u0005scope\u0018\u0002 \u0001(\u000e2\u0019.message.DiscussScopeType\u0012\u0014\n\ftargetUserId\u0018\u0003 \u0001(\t\u0012\u0010\n\bclassIds\u0018\u0004 \u0003(\t\u0012\u001f\n\u0004role\u0018\u0005 \u0001(\u000e2\u0011.message.RoleType\u0012\u000e\n\u0006userId\u0018\u0006 \u0001(\t\u0012\u0010\n\buserName\u0018\u0007 \u0001(\t\u0012\u000e\n\u0006roomId\u0018\b \u0001(\t\u0012+\n\ndataSource\u0018\t \u0001(\u000e2\u0017.message.DataSourceType\"U\n\u0018DownDiscussRecoverPacket\u0012(\n\u0005scope\u0018\u0001 \u0001(\u000e2\u0019.message.DiscussScopeType\u0012\u000f\n\u0007classId\u0018\u0002 \u0001(\t\"@\n\u000bOnlineCount\u0012\u000f\n\u0007classId\u0018\u0001 \u0001(\t\u0012\u0011\n\tclassName\u0018\u0002 \u0001(\t\u0012\r\n\u0005count\u0018\u0003 \u0001(\u0003\"?\n\u0015DownOnlineCountPacket\u0012&\n\bmessages\u0018\u0001 \u0003(\u000b2\u0014.message.OnlineCount\"/\n\u000bDiscussUser\u0012\u000e\n\u0006userId\u0018\u0001 \u0001(\t\u0012\u0010\n\buserName\u0018\u0002 \u0001(\t\"T\n\tClassUser\u0012\u000f\n\u0007classId\u0018\u0001 \u0001(\t\u0012\u0011\n\tclassName\u0018\u0002 \u0001(\t\u0012#\n\u0005users\u0018\u0003 \u0003(\u000b2\u0014.message.DiscussUser\"@\n\u0016DownClassUserBanPacket\u0012&\n\nclassUsers\u0018\u0001 \u0003(\u000b2\u0012.message.ClassUser\"P\n\u0015DownCloseNoticePacket\u0012&\n\u0004code\u0018\u0001 \u0001(\u000e2\u0018.message.CloseNoticeType\u0012\u000f\n\u0007message\u0018\u0002 \u0001(\t\"9\n\u0015ServiceLiveOverPacket\u0012\u000e\n\u0006roomId\u0018\u0001 \u0001(\t\u0012\u0010\n\btimeline\u0018\u0002 \u0001(\r\"$\n\u0013ServiceTickedPacket\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\"!\n\u0010UpUserExitPacket\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\"?\n\u001aServiceLiveUserCountPacket\u0012\u000e\n\u0006roomId\u0018\u0001 \u0001(\t\u0012\u0011\n\tuserCount\u0018\u0002 \u0001(\u0005\"=\n\u0017ServiceLearnCountPacket\u0012\u000e\n\u0006roomId\u0018\u0001 \u0001(\t\u0012\u0012\n\nlearnCount\u0018\u0002 \u0001(\u0005\"*\n\u0014DownLearnCountPacket\u0012\u0012\n\nlearnCount\u0018\u0001 \u0001(\u0005\"\u0094\u0001\n\u0010UpExternalPacket\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\u0012'\n\ntargetRole\u0018\u0002 \u0003(\u000b2\u0013.message.TargetRole\u0012#\n\u0004type\u0018\u0003 \u0001(\u000b2\u0015.message.ExternalType\u0012#\n\bexternal\u0018\u0004 \u0001(\u000b2\u0011.message.External\"^\n\u0012DownExternalPacket\u0012#\n\u0004type\u0018\u0001 \u0001(\u000b2\u0015.message.ExternalType\u0012#\n\bexternal\u0018\u0002 \u0001(\u000b2\u0011.message.External\"\u00ce\u0001\n\u0015ServiceExternalPacket\u0012\r\n\u0005token\u0018\u0001 \u0001(\t\u0012'\n\ntargetRole\u0018\u0002 \u0003(\u000b2\u0013.message.TargetRole\u0012#\n\u0004type\u0018\u0003 \u0001(\u000b2\u0015.message.ExternalType\u0012#\n\bexternal\u0018\u0004 \u0001(\u000b2\u0011.message.External\u0012\u000e\n\u0006roomId\u0018\u0005 \u0001(\t\u0012\u0010\n\btimeLine\u0018\u0007 \u0001(\r\u0012\u0011\n\tserviceId\u0018\b \u0001(\t\"-\n\u001cUpDiscussMessageDeletePacket\u0012\r\n\u0005msgId\u0018\u0001 \u0001(\u0003\"A\n\u001eDownDiscussMessageDeletePacket\u0012\r\n\u0005msgId\u0018\u0001 \u0001(\u0003\u0012\u0010\n\btimeLine\u0018\u0002 \u0001(\r*J\n\bMagicNum\u0012\f\n\bdefaults\u0010\u0000\u0012\u000b\n\u0007message\u0010\u0001\u0012\b\n\u0004live\u0010L\u0012\f\n\u0007liveKtp\u0010\u00c4\u0001\u0012\u000b\n\u0006logger\u0010\u00f4\u0001*Q\n\u000fCloseNoticeType\u0012\r\n\tdownClass\u0010\u0000\u0012\u0013\n\u000frepetitionLogin\u0010\u0001\u0012\f\n\bnotLogin\u0010\u0002\u0012\f\n\bsignFail\u0010\u0003*O\n\bRoleType\u0012\u000f\n\u000broleUnknown\u0010\u0000\u0012\t\n\u0005guest\u0010\u0001\u0012\u000b\n\u0007student\u0010\u0002\u0012\r\n\tassistant\u0010\u0003\u0012\u000b\n\u0007teacher\u0010\u0004*R\n\u0010DiscussScopeType\u0012\u0010\n\fscopeUnknown\u0010\u0000\u0012\r\n\troomScope\u0010\u0001\u0012\u000e\n\nclassScope\u0010\u0002\u0012\r\n\tuserScope\u0010\u0003*\u00f4\u0001\n\u0013ServiceProtocolType\u0012\u001f\n\u001bserviceDiscussMessagePacket\u0010\u0000\u0012\u001b\n\u0017serviceDiscussBanPacket\u0010\u0001\u0012\u001f\n\u001bserviceDiscussRecoverPacket\u0010\u0002\u0012\u0013\n\u000fserviceLiveOver\u0010\u0003\u0012\u0011\n\rserviceTicked\u0010\u0004\u0012\u001e\n\u001aserviceLiveUserCountPacket\u0010\u0005\u0012\u0019\n\u0015serviceExternalPacket\u0010\u0006\u0012\u001b\n\u0017serviceLearnCountPacket\u0010\u0007*\u0085\u0004\n\fProtocolType\u0012\u000b\n\u0007without\u0010\u0000\u0012\u001c\n\u0018downDiscussConnectPacket\u0010\u0001\u0012\u001a\n\u0016upDiscussMessagePacket\u0010\u0002\u0012\u001c\n\u0018downDiscussMessagePacket\u0010\u0003\u0012\u0016\n\u0012upDiscussBanPacket\u0010\u0004\u0012\u0018\n\u0014downDiscussBanPacket\u0010\u0005\u0012\u001a\n\u0016upDiscussRecoverPacket\u0010\u0006\u0012\u001c\n\u0018downDiscussRecoverPacket\u0010\u0007\u0012\u0019\n\u0015downOnlineCountPacket\u0010\b\u0012\u0015\n\u0011upHeartbeatPacket\u0010\t\u0012\u0017\n\u0013downHeartbeatPacket\u0010\n\u0012\u0019\n\u0015downCloseNoticePacket\u0010\u000b\u0012\u001a\n\u0016upDiscussConnectPacket\u0010\f\u0012\u0014\n\u0010upUserExitPacket\u0010\r\u0012\u0014\n\u0010upExternalPacket\u0010\u000e\u0012\u0016\n\u0012downExternalPacket\u0010\u000f\u0012\u0018\n\u0014downLearnCountPacket\u0010\u0010\u0012 \n\u001cupDiscussMessageDeletePacket\u0010\u0011\u0012\"\n\u001edownDiscussMessageDeletePacket\u0010\u0012*3\n\u000eDataSourceType\u0012\u0011\n\rsourceDiscuss\u0010\u0000\u0012\u000e\n\nsourceLive\u0010\u0001*!\n\u0007UseType\u0012\f\n\bkaochong\u0010\u0000\u0012\b\n\u0004rtmp\u0010\u0001B*\n com.kaochong.live.discuss.packetP\u0001\u00a2\u0002\u0003KCIb\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{CommonMsg.getDescriptor()});
        internal_static_message_RacketHead_descriptor = getDescriptor().getMessageTypes().get(0);
        String[] racketHeadFields = {"Protocol", "TimeLine", "TimeAnalysis"};
        internal_static_message_RacketHead_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_RacketHead_descriptor, racketHeadFields);
        internal_static_message_DiscussClassInfo_descriptor = getDescriptor().getMessageTypes().get(1);
        String[] discussClassInfoFields = {"ClassId", "ClassName"};
        internal_static_message_DiscussClassInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DiscussClassInfo_descriptor, discussClassInfoFields);
        internal_static_message_UpDiscussConnectPacket_descriptor = getDescriptor().getMessageTypes().get(2);
        String[] upDiscussConnectPacketFields = {"Role", "UserId", "UserName", "RoomId", "ClassInfo", "Ts", "Sign", "UseType"};
        internal_static_message_UpDiscussConnectPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_UpDiscussConnectPacket_descriptor, upDiscussConnectPacketFields);
        internal_static_message_DownDiscussConnectPacket_descriptor = getDescriptor().getMessageTypes().get(3);
        String[] downDiscussConnectPacketFields = {"Token"};
        internal_static_message_DownDiscussConnectPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownDiscussConnectPacket_descriptor, downDiscussConnectPacketFields);
        internal_static_message_UpDiscussMessagePacket_descriptor = getDescriptor().getMessageTypes().get(4);
        String[] upDiscussMessagePacketFields = {"Token", "Message", "RichText", "SendTime", "ClassIds"};
        internal_static_message_UpDiscussMessagePacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_UpDiscussMessagePacket_descriptor, upDiscussMessagePacketFields);
        internal_static_message_ServiceDiscussMessagePacket_descriptor = getDescriptor().getMessageTypes().get(5);
        String[] serviceDiscussMessagePacketFields = {"MsgId", "Token", "Message", "SendTime", "Role", "UserId", "UserName", "RoomId", "ClassId", "ClassName", "TimeLine", "RichText", "DataSource"};
        internal_static_message_ServiceDiscussMessagePacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_ServiceDiscussMessagePacket_descriptor, serviceDiscussMessagePacketFields);
        internal_static_message_DownDiscussMessage_descriptor = getDescriptor().getMessageTypes().get(6);
        String[] downDiscussMessageFields = {"Role", "MsgId", "UserId", "UserName", "Message", "RichText", "SendTime"};
        internal_static_message_DownDiscussMessage_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownDiscussMessage_descriptor, downDiscussMessageFields);
        internal_static_message_DownDiscussMessagePacket_descriptor = getDescriptor().getMessageTypes().get(7);
        String[] downDiscussMessagePacketFields = {"ClassId", "Messages"};
        internal_static_message_DownDiscussMessagePacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownDiscussMessagePacket_descriptor, downDiscussMessagePacketFields);
        internal_static_message_UpDiscussBanPacket_descriptor = getDescriptor().getMessageTypes().get(8);
        String[] upDiscussBanPacketFields = {"Token", "Scope", "TargetUserId", "ClassIds", "TargetUserName"};
        internal_static_message_UpDiscussBanPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_UpDiscussBanPacket_descriptor, upDiscussBanPacketFields);
        internal_static_message_ServiceDiscussBanPacket_descriptor = getDescriptor().getMessageTypes().get(9);
        String[] serviceDiscussBanPacketFields = {"Token", "Scope", "TargetUserId", "ClassIds", "Role", "UserId", "UserName", "RoomId", "DataSource", "TargetUserName"};
        internal_static_message_ServiceDiscussBanPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_ServiceDiscussBanPacket_descriptor, serviceDiscussBanPacketFields);
        internal_static_message_DownDiscussBanPacket_descriptor = getDescriptor().getMessageTypes().get(10);
        String[] downDiscussBanPacketFields = {"Scope", "ClassId"};
        internal_static_message_DownDiscussBanPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownDiscussBanPacket_descriptor, downDiscussBanPacketFields);
        internal_static_message_UpDiscussRecoverPacket_descriptor = getDescriptor().getMessageTypes().get(11);
        String[] upDiscussRecoverPacketFields = {"Token", "Scope", "TargetUserId", "ClassIds"};
        internal_static_message_UpDiscussRecoverPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_UpDiscussRecoverPacket_descriptor, upDiscussRecoverPacketFields);
        internal_static_message_ServiceDiscussRecoverPacket_descriptor = getDescriptor().getMessageTypes().get(12);
        String[] serviceDiscussRecoverPacketFields = {"Token", "Scope", "TargetUserId", "ClassIds", "Role", "UserId", "UserName", "RoomId", "DataSource"};
        internal_static_message_ServiceDiscussRecoverPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_ServiceDiscussRecoverPacket_descriptor, serviceDiscussRecoverPacketFields);
        internal_static_message_DownDiscussRecoverPacket_descriptor = getDescriptor().getMessageTypes().get(13);
        String[] downDiscussRecoverPacketFields = {"Scope", "ClassId"};
        internal_static_message_DownDiscussRecoverPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownDiscussRecoverPacket_descriptor, downDiscussRecoverPacketFields);
        internal_static_message_OnlineCount_descriptor = getDescriptor().getMessageTypes().get(14);
        String[] onlineCountFields = {"ClassId", "ClassName", "Count"};
        internal_static_message_OnlineCount_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_OnlineCount_descriptor, onlineCountFields);
        internal_static_message_DownOnlineCountPacket_descriptor = getDescriptor().getMessageTypes().get(15);
        String[] downOnlineCountPacketFields = {"Messages"};
        internal_static_message_DownOnlineCountPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownOnlineCountPacket_descriptor, downOnlineCountPacketFields);
        internal_static_message_DiscussUser_descriptor = getDescriptor().getMessageTypes().get(16);
        String[] discussUserFields = {"UserId", "UserName"};
        internal_static_message_DiscussUser_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DiscussUser_descriptor, discussUserFields);
        internal_static_message_ClassUser_descriptor = getDescriptor().getMessageTypes().get(17);
        String[] classUserFields = {"ClassId", "ClassName", "Users"};
        internal_static_message_ClassUser_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_ClassUser_descriptor, classUserFields);
        internal_static_message_DownClassUserBanPacket_descriptor = getDescriptor().getMessageTypes().get(18);
        String[] downClassUserBanPacketFields = {"ClassUsers"};
        internal_static_message_DownClassUserBanPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownClassUserBanPacket_descriptor, downClassUserBanPacketFields);
        internal_static_message_DownCloseNoticePacket_descriptor = getDescriptor().getMessageTypes().get(19);
        String[] downCloseNoticePacketFields = {"Code", "Message"};
        internal_static_message_DownCloseNoticePacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownCloseNoticePacket_descriptor, downCloseNoticePacketFields);
        internal_static_message_ServiceLiveOverPacket_descriptor = getDescriptor().getMessageTypes().get(20);
        String[] serviceLiveOverPacketFields = {"RoomId", "Timeline"};
        internal_static_message_ServiceLiveOverPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_ServiceLiveOverPacket_descriptor, serviceLiveOverPacketFields);
        internal_static_message_ServiceTickedPacket_descriptor = getDescriptor().getMessageTypes().get(21);
        String[] serviceTickedPacketFields = {"Token"};
        internal_static_message_ServiceTickedPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_ServiceTickedPacket_descriptor, serviceTickedPacketFields);
        internal_static_message_UpUserExitPacket_descriptor = getDescriptor().getMessageTypes().get(22);
        String[] upUserExitPacketFields = {"Token"};
        internal_static_message_UpUserExitPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_UpUserExitPacket_descriptor, upUserExitPacketFields);
        internal_static_message_ServiceLiveUserCountPacket_descriptor = getDescriptor().getMessageTypes().get(23);
        String[] serviceLiveUserCountPacketFields = {"RoomId", "UserCount"};
        internal_static_message_ServiceLiveUserCountPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_ServiceLiveUserCountPacket_descriptor, serviceLiveUserCountPacketFields);
        internal_static_message_ServiceLearnCountPacket_descriptor = getDescriptor().getMessageTypes().get(24);
        String[] serviceLearnCountPacketFields = {"RoomId", "LearnCount"};
        internal_static_message_ServiceLearnCountPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_ServiceLearnCountPacket_descriptor, serviceLearnCountPacketFields);
        internal_static_message_DownLearnCountPacket_descriptor = getDescriptor().getMessageTypes().get(25);
        String[] downLearnCountPacketFields = {"LearnCount"};
        internal_static_message_DownLearnCountPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownLearnCountPacket_descriptor, downLearnCountPacketFields);
        internal_static_message_UpExternalPacket_descriptor = getDescriptor().getMessageTypes().get(26);
        String[] upExternalPacketFields = {"Token", "TargetRole", "Type", "External"};
        internal_static_message_UpExternalPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_UpExternalPacket_descriptor, upExternalPacketFields);
        internal_static_message_DownExternalPacket_descriptor = getDescriptor().getMessageTypes().get(27);
        String[] downExternalPacketFields = {"Type", "External"};
        internal_static_message_DownExternalPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownExternalPacket_descriptor, downExternalPacketFields);
        internal_static_message_ServiceExternalPacket_descriptor = getDescriptor().getMessageTypes().get(28);
        String[] serviceExternalPacketFields = {"Token", "TargetRole", "Type", "External", "RoomId", "TimeLine", "ServiceId"};
        internal_static_message_ServiceExternalPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_ServiceExternalPacket_descriptor, serviceExternalPacketFields);
        internal_static_message_UpDiscussMessageDeletePacket_descriptor = getDescriptor().getMessageTypes().get(29);
        String[] upDiscussMessageDeletePacketFields = {"MsgId"};
        internal_static_message_UpDiscussMessageDeletePacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_UpDiscussMessageDeletePacket_descriptor, upDiscussMessageDeletePacketFields);
        internal_static_message_DownDiscussMessageDeletePacket_descriptor = getDescriptor().getMessageTypes().get(30);
        String[] downDiscussMessageDeletePacketFields = {"MsgId", "TimeLine"};
        internal_static_message_DownDiscussMessageDeletePacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_message_DownDiscussMessageDeletePacket_descriptor, downDiscussMessageDeletePacketFields);
        CommonMsg.getDescriptor();
    }
}
