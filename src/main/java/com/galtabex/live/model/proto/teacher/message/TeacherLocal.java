/*
 * Holds the schema for a set of protobuf message types and makes it available at runtime. Loading
 * the class runs the static block, which parses a serialized file descriptor and links it to the
 * DownMsg and CommonMsg descriptors. It then takes one message descriptor per type by position and
 * pairs each with a FieldAccessorTable of field names. Those package-private descriptor and table
 * fields are state shared with same-package code, and getDescriptor returns the file descriptor.
 * Nothing changes after the static initializer finishes, so the order of assignments inside that
 * block is the only order of steps the code depends on.
 */
package com.galtabex.live.model.proto.teacher.message;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.galtabex.live.model.proto.message.CommonMsg;
import com.galtabex.live.model.proto.message.DownMsg;

/**
 * This class only assigns most of its static fields and never reads them itself, so unused-member
 * warnings are silenced.
 */
@SuppressWarnings("unused")
public final class TeacherLocal {
    /**
     * Private and empty so the class cannot be instantiated; everything it offers is static.
     */
    private TeacherLocal() {
    }

    /**
     * Each message type gets a pair of package-private static finals: its Descriptor and its
     * FieldAccessorTable. Both are assigned exactly once in the static block below, so readers see
     * them only after this class has finished initializing.
     */
    static final Descriptors.Descriptor
            internal_static_message_UpConnect_descriptor;
    /**
     * Because these fields are final and have no initializer, the static block must assign each
     * one. The compiler rejects the class if any descriptor or table is left unassigned.
     */
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpConnect_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownConnect_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownConnect_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownTeacherVideo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownTeacherVideo_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpCameraList_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpCameraList_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownCameraList_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownCameraList_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpCameraStart_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpCameraStart_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpShareScreen_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpShareScreen_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownVolume_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownVolume_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownComputerInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownComputerInfo_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpWindowList_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpWindowList_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownWindowList_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownWindowList_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_Window_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_Window_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpDisconnectLocal_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpDisconnectLocal_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_TeacherLocalPing_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_TeacherLocalPing_fieldAccessorTable;
    /**
     * Ping and pong types get their own descriptor and table pair like every other type here;
     * nothing in this class treats them differently.
     */
    static final Descriptors.Descriptor
            internal_static_message_TeacherLocalPong_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_TeacherLocalPong_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpCompressPdf_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpCompressPdf_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownCompressPdf_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownCompressPdf_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpMicSetting_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpMicSetting_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownMicSetting_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownMicSetting_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpPlayMp3_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpPlayMp3_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpSeekMp3_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpSeekMp3_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpControlMp3_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpControlMp3_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownPlayMp3_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownPlayMp3_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpDeviceVolume_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpDeviceVolume_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownDeviceVolume_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownDeviceVolume_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_UpVolumeTest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_UpVolumeTest_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_message_DownVolumeTest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_message_DownVolumeTest_fieldAccessorTable;
    /**
     * Not final, but written only once, in the static block. Every message descriptor above is
     * taken from it through getDescriptor, so it must be set before the first getMessageTypes
     * call.
     */
    private static Descriptors.FileDescriptor descriptor;

    static {
        // A one-element array whose element is a single compile-time constant, because
        // concatenated string literals are folded when the class is compiled. Each char stands for
        // one byte of the serialized descriptor, and the library turns it back into bytes before
        // parsing. Editing a character by hand corrupts the data, and a descriptor that fails to
        // parse makes class initialization throw ExceptionInInitializerError.
        String[] descriptorData = {
                "\n\023teacher_local.proto\022\007message\032\016down_msg." +
                        "proto\032\020common_msg.proto\"6\n\tUpConnect\022\n\n\002i" +
                        "p\030\001 \001(\t\022\014\n\004port\030\002 \001(\005\022\017\n\007isClose\030\003 \001(\010\"V\n" +
                        "\013DownConnect\022$\n\005state\030\001 \001(\0162\025.message.Co" +
                        "nnectState\022!\n\005error\030\002 \001(\0132\022.message.Down" +
                        "Error\"[\n\020DownTeacherVideo\022\014\n\004role\030\001 \001(\r\022" +
                        "+\n\014userLocation\030\002 \001(\0132\025.message.UserLoc" +
                        "ation\022\014\n\004data\030\003 \001(\f\"\037\n\014UpCameraList\022\017\n\007d" +
                        "efault\030\001 \001(\005\"(\n\016DownCameraList\022\026\n\016camera" +
                        "NameList\030\001 \003(\t\"G\n\rUpCameraStart\022\022\n\ncamer" +
                        "aName\030\001 \001(\t\022\021\n\tframeRate\030\002 \001(\005\022\017\n\007bitRat" +
                        "e\030\003 \001(\005\"\277\001\n\rUpShareScreen\022\022\n\nresolution\030" +
                        "\001 \001(\005\022\035\n\005start\030\002 \001(\0132\016.message.Point\022\033\n\003" +
                        "end\030\003 \001(\0132\016.message.Point\022\022\n\nwindowName\030" +
                        "\004 \001(\t\022&\n\004type\030\005 \001(\0162\030.message.ShareScreen" +
                        "Type\022\021\n\tframeRate\030\006 \001(\005\022\017\n\007bitRate\030\007 \001(\005" +
                        "\".\n\nDownVolume\022\016\n\006volume\030\001 \001(\005\022\020\n\010timeLi" +
                        "ne\030\002 \001(\005\"@\n\020DownComputerInfo\022\013\n\003cpu\030\001 \001(" +
                        "\002\022\013\n\003mem\030\002 \001(\002\022\022\n\nisEthernet\030\003 \001(\010\"Q\n\014Up" +
                        "WindowList\022\017\n\007default\030\001 \001(\005\022\021\n\twhiteList" +
                        "\030\002 \003(\t\022\r\n\005width\030\003 \001(\005\022\016\n\006height\030\004 \001(\005\"H\n\016" +
                        "DownWindowList\022#\n\nwindowList\030\001 \003(\0132\017.mes" +
                        "sage.Window\022\021\n\terrorCode\030\002 \001(\005\"$\n\006Window" +
                        "\022\014\n\004name\030\001 \001(\t\022\014\n\004path\030\002 \001(\t\"$\n\021UpDiscon" +
                        "nectLocal\022\017\n\007default\030\001 \001(\005\"#\n\020TeacherLoc" +
                        "alPing\022\017\n\007default\030\001 \001(\005\"#\n\020TeacherLocalPo" +
                        "ng\022\017\n\007default\030\001 \001(\005\"5\n\rUpCompressPdf\022\017\n\007" +
                        "pdfPath\030\001 \001(\t\022\023\n\013compressDir\030\002 \001(\t\"l\n\017Do" +
                        "wnCompressPdf\022%\n\005state\030\001 \001(\0162\026.message.C" +
                        "ompressState\022\014\n\004curr\030\002 \001(\005\022\013\n\003max\030\003 \001(\005\022\027" +
                        "\n\017compressPdfPath\030\004 \003(\t\",\n\014UpMicSetting\022" +
                        "\013\n\003mic\030\001 \001(\010\022\017\n\007speaker\030\002 \001(\010\".\n\016DownMic" +
                        "Setting\022\013\n\003mic\030\001 \001(\010\022\017\n\007speaker\030\002 \001(\010\"\031\n" +
                        "\tUpPlayMp3\022\014\n\004path\030\001 \001(\t\"\035\n\tUpSeekMp3\022\020\n" +
                        "\010progress\030\001 \001(\005\"\035\n\014UpControlMp3\022\r\n\005stat" +
                        "e\030\001 \001(\005\"N\n\013DownPlayMp3\022\014\n\004path\030\001 \001(\t\022\020\n\b" +
                        "progress\030\002 \001(\005\022\r\n\005state\030\003 \001(\005\022\020\n\010duration" +
                        "\030\004 \001(\005\"F\n\016UpDeviceVolume\022$\n\006device\030\001 \001(\0162" +
                        "\024.message.AudioDevice\022\016\n\006volume\030\002 \001(\002\"H\n" +
                        "\020DownDeviceVolume\022$\n\006device\030\001 \001(\0162\024.mess" +
                        "age.AudioDevice\022\016\n\006volume\030\002 \001(\002\"C\n\014UpVol" +
                        "umeTest\022$\n\006device\030\001 \001(\0162\024.message.AudioD" +
                        "evice\022\r\n\005state\030\002 \001(\005\"U\n\016DownVolumeTest\022$" +
                        "\n\006device\030\001 \001(\0162\024.message.AudioDevice\022\r\n\005" +
                        "state\030\002 \001(\005\022\016\n\006volume\030\003 \001(\005*\366\004\n\022TeacherP" +
                        "rotocolIds\022\013\n\007DEFAULT\020\000\022\020\n\nUP_CONNECT\020\300\270" +
                        "\002\022\022\n\014DOWN_CONNECT\020\301\270\002\022\030\n\022DOWN_TEACHER_V" +
                        "IDEO\020\302\270\002\022\024\n\016UP_CAMERA_LIST\020\303\270\002\022\026\n\020DOWN_" +
                        "CAMERA_LIST\020\304\270\002\022\025\n\017UP_CAMERA_START\020\305\270\002\022" +
                        "\025\n\017UP_SHARE_SCREEN\020\306\270\002\022\030\n\022DOWN_COMPUTER_" +
                        "INFO\020\307\270\002\022\021\n\013DOWN_VOLUME\020\310\270\002\022\024\n\016UP_WINDOW" +
                        "_LIST\020\311\270\002\022\026\n\020DOWN_WINDOW_LIST\020\312\270\002\022\031\n\023UP" +
                        "_DISCONNECT_LOCAL\020\313\270\002\022\030\n\022TEACHER_LOCAL_P" +
                        "ING\020\314\270\002\022\030\n\022TEACHER_LOCAL_PONG\020\315\270\002\022\025\n\017UP_C" +
                        "OMPRESS_PDF\020\316\270\002\022\027\n\021DOWN_COMPRESS_PDF\020\317\270\002" +
                        "\022\024\n\016UP_MIC_SETTING\020\320\270\002\022\026\n\020DOWN_MIC_SETTI" +
                        "NG\020\321\270\002\022\021\n\013UP_PLAY_MP3\020\322\270\002\022\021\n\013UP_SEEK_MP3\020" +
                        "\323\270\002\022\024\n\016UP_CONTROL_MP3\020\324\270\002\022\023\n\rDOWN_PLAY_MP" +
                        "3\020\325\270\002\022\026\n\020UP_DEVICE_VOLUME\020\326\270\002\022\030\n\022DOWN_DE" +
                        "VICE_VOLUME\020\327\270\002\022\024\n\016UP_VOLUME_TEST\020\330\270\002\022\026\n" +
                        "\020DOWN_VOLUME_TEST\020\331\270\002*I\n\014ConnectState\022\010\n" +
                        "\004IDLE\020\000\022\016\n\nCONNECTING\020\002\022\r\n\tCONNECTED\020\003\022" +
                        "\020\n\014DISCONNECTED\020\004*1\n\017ShareScreenType\022\010\n\004F" +
                        "ULL\020\000\022\010\n\004AREA\020\001\022\n\n\006WINDOW\020\002*8\n\rCompressSt" +
                        "ate\022\016\n\nPROCESSING\020\000\022\n\n\006FAILED\020\001\022\013\n\007SUCCE" +
                        "SS\020\002*-\n\013AudioDevice\022\007\n\003MIC\020\000\022\013\n\007SPEAKER\020" +
                        "\001\022\010\n\004FILE\020\002B7\n-com.galtabex.live.model.pro" +
                        "to.teacher.messageP\001\242\002\003KCLb\006proto3"
        };
        // Parses the serialized data and builds the file descriptor. Type references that point
        // into other files are resolved against the two dependency descriptors passed here.
        // Calling DownMsg.getDescriptor and CommonMsg.getDescriptor while building this array
        // makes sure those classes are initialized and their descriptors exist before this one is
        // linked.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                        DownMsg.getDescriptor(),
                        CommonMsg.getDescriptor(),
                });
        // getDescriptor reads the field assigned just above, so this lookup and every later one
        // depend on the build step running first. Message types are indexed from 0 in the order
        // they are declared in the schema. The lookups below use 0 through 26 in sequence, and a
        // wrong index would pair a descriptor with another type's field names.
        internal_static_message_UpConnect_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The table keeps capitalized field names in the descriptor's field order; for example,
        // Ip, Port and IsClose later let reflection find getIp, getPort and getIsClose. The method
        // lookup waits until ensureFieldAccessorsInitialized is called with the message and
        // builder classes, so a misspelled name shows up only then, not while this static block
        // runs.
        internal_static_message_UpConnect_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpConnect_descriptor,
                new String[]{"Ip", "Port", "IsClose",});
        // DownConnect sits at index 1. Its names State and Error map to getState and getError and
        // must appear in the same order as the fields in the descriptor.
        internal_static_message_DownConnect_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_message_DownConnect_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownConnect_descriptor,
                new String[]{"State", "Error",});
        // Index 2 has three names. The table walks the descriptor's fields by position and reads
        // the name at the same index, so an array with too few names fails when the accessors are
        // set up.
        internal_static_message_DownTeacherVideo_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_message_DownTeacherVideo_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownTeacherVideo_descriptor,
                new String[]{"Role", "UserLocation", "Data",});
        // Index 3 has one name, Default, so its accessors look for getDefault. The same single
        // name comes back for indexes 12, 13 and 14.
        internal_static_message_UpCameraList_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_message_UpCameraList_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpCameraList_descriptor,
                new String[]{"Default",});
        internal_static_message_DownCameraList_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_message_DownCameraList_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownCameraList_descriptor,
                new String[]{"CameraNameList",});
        internal_static_message_UpCameraStart_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_message_UpCameraStart_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpCameraStart_descriptor,
                new String[]{"CameraName", "FrameRate", "BitRate",});
        // UpShareScreen at index 6 has the longest list, with seven names. For example, WindowName
        // is fourth in the array, must match the fourth field and resolves to getWindowName.
        internal_static_message_UpShareScreen_descriptor =
                getDescriptor().getMessageTypes().get(6);
        // Start and End are names like any other here; the table does not care whether a field
        // holds a scalar, a string or a nested message, because the descriptor tells the library
        // which kind of accessor to build.
        internal_static_message_UpShareScreen_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpShareScreen_descriptor,
                new String[]{"Resolution", "Start", "End", "WindowName", "Type", "FrameRate", "BitRate",});
        internal_static_message_DownVolume_descriptor =
                getDescriptor().getMessageTypes().get(7);
        internal_static_message_DownVolume_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownVolume_descriptor,
                new String[]{"Volume", "TimeLine",});
        internal_static_message_DownComputerInfo_descriptor =
                getDescriptor().getMessageTypes().get(8);
        internal_static_message_DownComputerInfo_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownComputerInfo_descriptor,
                new String[]{"Cpu", "Mem", "IsEthernet",});
        internal_static_message_UpWindowList_descriptor =
                getDescriptor().getMessageTypes().get(9);
        internal_static_message_UpWindowList_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpWindowList_descriptor,
                new String[]{"Default", "WhiteList", "Width", "Height",});
        // Index 10 is followed directly by Window at 11. Because the lookups are positional,
        // adding a message type earlier in the schema would shift every later index by one, and
        // each later get call here would have to change with it.
        internal_static_message_DownWindowList_descriptor =
                getDescriptor().getMessageTypes().get(10);
        internal_static_message_DownWindowList_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownWindowList_descriptor,
                new String[]{"WindowList", "ErrorCode",});
        // Window at index 11 has two names, Name and Path, so reflection expects getName and
        // getPath on its message class.
        internal_static_message_Window_descriptor =
                getDescriptor().getMessageTypes().get(11);
        internal_static_message_Window_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_Window_descriptor,
                new String[]{"Name", "Path",});
        internal_static_message_UpDisconnectLocal_descriptor =
                getDescriptor().getMessageTypes().get(12);
        internal_static_message_UpDisconnectLocal_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpDisconnectLocal_descriptor,
                new String[]{"Default",});
        // TeacherLocalPing and TeacherLocalPong, at indexes 13 and 14, each carry only the name
        // Default. They still need separate tables because each table is bound to its own
        // descriptor.
        internal_static_message_TeacherLocalPing_descriptor =
                getDescriptor().getMessageTypes().get(13);
        internal_static_message_TeacherLocalPing_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_TeacherLocalPing_descriptor,
                new String[]{"Default",});
        internal_static_message_TeacherLocalPong_descriptor =
                getDescriptor().getMessageTypes().get(14);
        internal_static_message_TeacherLocalPong_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_TeacherLocalPong_descriptor,
                new String[]{"Default",});
        internal_static_message_UpCompressPdf_descriptor =
                getDescriptor().getMessageTypes().get(15);
        internal_static_message_UpCompressPdf_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpCompressPdf_descriptor,
                new String[]{"PdfPath", "CompressDir",});
        // DownCompressPdf at index 16 lists State, Curr, Max and CompressPdfPath in the
        // descriptor's field order.
        internal_static_message_DownCompressPdf_descriptor =
                getDescriptor().getMessageTypes().get(16);
        internal_static_message_DownCompressPdf_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownCompressPdf_descriptor,
                new String[]{"State", "Curr", "Max", "CompressPdfPath",});
        internal_static_message_UpMicSetting_descriptor =
                getDescriptor().getMessageTypes().get(17);
        internal_static_message_UpMicSetting_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpMicSetting_descriptor,
                new String[]{"Mic", "Speaker",});
        // DownMicSetting at index 18 uses the same names as UpMicSetting at 17, Mic and Speaker,
        // yet it is a separate type with its own descriptor.
        internal_static_message_DownMicSetting_descriptor =
                getDescriptor().getMessageTypes().get(18);
        internal_static_message_DownMicSetting_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownMicSetting_descriptor,
                new String[]{"Mic", "Speaker",});
        // UpPlayMp3, UpSeekMp3 and UpControlMp3, at 19, 20 and 21, have one name each: Path,
        // Progress and State. These resolve to getPath, getProgress and getState.
        internal_static_message_UpPlayMp3_descriptor =
                getDescriptor().getMessageTypes().get(19);
        internal_static_message_UpPlayMp3_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpPlayMp3_descriptor,
                new String[]{"Path",});
        internal_static_message_UpSeekMp3_descriptor =
                getDescriptor().getMessageTypes().get(20);
        internal_static_message_UpSeekMp3_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpSeekMp3_descriptor,
                new String[]{"Progress",});
        internal_static_message_UpControlMp3_descriptor =
                getDescriptor().getMessageTypes().get(21);
        internal_static_message_UpControlMp3_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpControlMp3_descriptor,
                new String[]{"State",});
        // DownPlayMp3 at 22 lists Path, Progress, State and Duration. Names may repeat across
        // types, because each table looks up methods only in the message class it is later given.
        internal_static_message_DownPlayMp3_descriptor =
                getDescriptor().getMessageTypes().get(22);
        internal_static_message_DownPlayMp3_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownPlayMp3_descriptor,
                new String[]{"Path", "Progress", "State", "Duration",});
        // UpDeviceVolume and DownDeviceVolume, at 23 and 24, have identical name lists, Device and
        // Volume, but each is bound to its own descriptor.
        internal_static_message_UpDeviceVolume_descriptor =
                getDescriptor().getMessageTypes().get(23);
        internal_static_message_UpDeviceVolume_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpDeviceVolume_descriptor,
                new String[]{"Device", "Volume",});
        internal_static_message_DownDeviceVolume_descriptor =
                getDescriptor().getMessageTypes().get(24);
        internal_static_message_DownDeviceVolume_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownDeviceVolume_descriptor,
                new String[]{"Device", "Volume",});
        internal_static_message_UpVolumeTest_descriptor =
                getDescriptor().getMessageTypes().get(25);
        internal_static_message_UpVolumeTest_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_UpVolumeTest_descriptor,
                new String[]{"Device", "State",});
        // The last lookup, at index 26, so the file is expected to declare at least 27 message
        // types; a lower count makes get throw while the class initializes.
        internal_static_message_DownVolumeTest_descriptor =
                getDescriptor().getMessageTypes().get(26);
        // DownVolumeTest has three names, Device, State and Volume, in the same order as its
        // fields.
        internal_static_message_DownVolumeTest_fieldAccessorTable = new GeneratedMessageV3.
                FieldAccessorTable(
                internal_static_message_DownVolumeTest_descriptor,
                new String[]{"Device", "State", "Volume",});
        // Calls the dependency descriptors again and discards the results; both classes were
        // already touched by the build step above.
        DownMsg.getDescriptor();
        // Like the line above, this only makes sure the class is initialized; the returned value
        // is not used.
        CommonMsg.getDescriptor();
    }

    /**
     * Adds nothing to the registry. Keeping the method lets callers register this file the same
     * way as any other schema file, without a special case.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Overload for callers that hold a full ExtensionRegistry rather than the lite one.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The cast is required. ExtensionRegistry extends ExtensionRegistryLite, so without it
        // overload resolution would choose this same method and recurse until the stack overflows.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Returns the file descriptor built in the static block. A call from outside first triggers
     * class initialization, so callers never see null; if parsing failed, the call throws instead
     * of returning.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
}
