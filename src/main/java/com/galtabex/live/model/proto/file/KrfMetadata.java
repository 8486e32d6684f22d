/*
 * Builds the protobuf file descriptor for six message types, ClipInterval, Meta, IndexNode,
 * VideoParam, HotSpot and Metadata, once when the class is loaded. It also exposes a descriptor
 * and a reflective field accessor table for each type. The static block parses the embedded
 * serialized descriptor, takes each message type by its position, and pairs it with the property
 * names that reflection uses to find accessors. Message classes such as VideoParam read these
 * package-private fields from their getDescriptor and internalGetFieldAccessorTable methods. Java
 * runs this initialization on first access to the class.
 */
package com.galtabex.live.model.proto.file;

public final class KrfMetadata {
  private KrfMetadata() {}
  /**
   * Does nothing, as the file declares no extensions; the full-registry overload below only
   * forwards here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Set once in the static block to the message type at index 0 of the file descriptor.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_krf_ClipInterval_descriptor;
  /**
   * Lets reflective getField and setField calls on ClipInterval reach its accessors; it is built
   * from the descriptor above and the property names given in the static block.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_krf_ClipInterval_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_krf_Meta_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_krf_Meta_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_krf_IndexNode_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_krf_IndexNode_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_krf_VideoParam_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_krf_VideoParam_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_krf_HotSpot_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_krf_HotSpot_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_krf_Metadata_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_krf_Metadata_fieldAccessorTable;

  /**
   * Returns the descriptor built in the static block, which is non-null once class initialization
   * has finished.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized form of the file descriptor, split across string literals; each character carries
    // one byte of the encoding, which is why escape sequences appear.
    String[] descriptorData = {
      "\n\022krf_metadata.proto\022\003krf\"2\n\014ClipInterva" +
      "l\022\021\n\tclipBegin\030\001 \001(\r\022\017\n\007clipEnd\030\002 \001(\r\"\303\001" +
      "\n\004Meta\022\016\n\006roomID\030\001 \001(\t\022\020\n\010duration\030\002 \001(\r" +
      "\022\021\n\tclipStart\030\003 \001(\r\022\017\n\007clipEnd\030\004 \001(\r\022\017\n\007" +
      "version\030\005 \001(\r\022#\n\010clipList\030\006 \003(\0132\021.krf.Cl" +
      "ipInterval\022\022\n\naudioCodec\030\013 \001(\005\022\023\n\013audioS" +
      "ample\030\014 \001(\005\022\026\n\016audioFrameSize\030\r \001(\005\"N\n\tI" +
      "ndexNode\022\020\n\010timeline\030\001 \001(\r\022\r\n\005slice\030\005 \001(" +
      "\t\022\013\n\003MD5\030\006 \001(\t\022\023\n\013videoStream\030\013 \001(\005\"J\n\nV" +
      "ideoParam\022\020\n\010timeline\030\001 \001(\r\022\020\n\010streamId\030" +
      "\005 \001(\005\022\013\n\003SPS\030\006 \001(\014\022\013\n\003PPS\030\007 \001(\014\")\n\007HotSpo" +
      "t\022\020\n\010timeline\030\001 \001(\r\022\014\n\004text\030\002 \001(\t\"\375\001\n\010Me" +
      "tadata\022\027\n\004meta\030\001 \001(\0132\t.krf.Meta\022\"\n\nmedia" +
      "Index\030\002 \003(\0132\016.krf.IndexNode\022#\n\013signalInd" +
      "ex\030\003 \003(\0132\016.krf.IndexNode\022\"\n\nvideoIndex\030\004" +
      " \003(\0132\016.krf.IndexNode\022$\n\013videoParams\030\005 \003(" +
      "\0132\017.krf.VideoParam\022\036\n\010hotSpots\030\006 \003(\0132\014.k" +
      "rf.HotSpot\022%\n\rexternalIndex\030\010 \003(\0132\016.krf." +
      "IndexNodeB,\n\"com.galtabex.live.model.pro" +
      "to.fileP\001\242\002\003KCLb\006proto3"
    };
    // Parses the serialized bytes into a FileDescriptor; the empty dependency array means this
    // file imports no other descriptor files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // getMessageTypes returns types in declaration order, so each index below must match the order
    // of messages inside descriptorData; reordering either side pairs a descriptor with the wrong
    // class.
    internal_static_krf_ClipInterval_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name, such as "ClipBegin", lines up in order with a field of the descriptor and is
    // resolved to the matching get and set methods when ensureFieldAccessorsInitialized first
    // runs.
    internal_static_krf_ClipInterval_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_krf_ClipInterval_descriptor,
        new String[] { "ClipBegin", "ClipEnd", });
    internal_static_krf_Meta_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_krf_Meta_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_krf_Meta_descriptor,
        new String[] { "RoomID", "Duration", "ClipStart", "ClipEnd", "Version", "ClipList", "AudioCodec", "AudioSample", "AudioFrameSize", });
    internal_static_krf_IndexNode_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_krf_IndexNode_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_krf_IndexNode_descriptor,
        new String[] { "Timeline", "Slice", "MD5", "VideoStream", });
    internal_static_krf_VideoParam_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_krf_VideoParam_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_krf_VideoParam_descriptor,
        new String[] { "Timeline", "StreamId", "SPS", "PPS", });
    internal_static_krf_HotSpot_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_krf_HotSpot_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_krf_HotSpot_descriptor,
        new String[] { "Timeline", "Text", });
    // Metadata comes last at index 5; its fields refer to the other five types, which the same
    // file descriptor already holds.
    internal_static_krf_Metadata_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_krf_Metadata_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_krf_Metadata_descriptor,
        new String[] { "Meta", "MediaIndex", "SignalIndex", "VideoIndex", "VideoParams", "HotSpots", "ExternalIndex", });
  }
}
