/*
 * Immutable protobuf message holding a timeline number, a stream id and two byte strings, SPS and
 * PPS, with a nested Builder for creating or changing values. Instances come either from
 * Builder.buildPartial or from the private parsing constructor, which PARSER calls for every
 * parseFrom and parseDelimitedFrom overload. writeTo and getSerializedSize go the other way,
 * emitting only fields that differ from zero or empty, plus any unknown fields kept from parsing.
 * Descriptor and reflection data come from KrfMetadata. Serialized size and hash code are cached
 * on first use, which relies on the message never changing after construction.
 */
package com.galtabex.live.model.proto.file;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

/**
 * Protobuf type {@code krf.VideoParam}
 */
public  final class VideoParam extends
    GeneratedMessageV3 implements
    VideoParamOrBuilder {
private static final long serialVersionUID = 0L;
  // Use VideoParam.newBuilder() to construct.
  private VideoParam(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Starts both byte fields at the shared empty ByteString so no instance holds null; the int
   * fields are already zero.
   */
  private VideoParam() {
    sPS_ = ByteString.EMPTY;
    pPS_ = ByteString.EMPTY;
  }

  /**
   * Supplies a fresh empty instance to the base class.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new VideoParam();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads tags until tag 0 marks the end of input, or until parseUnknownField returns false; a
   * field seen twice keeps its last value.
   */
  private VideoParam(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any input is consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left three bits, or-ed with the wire type: timeline
        // (1, varint) is 8, streamId (5, varint) is 40, SPS (6, length-delimited type 2) is 50 and
        // PPS (7) is 58.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Any other tag, including a known field number with an unexpected wire type, is kept in
          // unknownFields so it is written back out on serialization.
          default: {
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {

            // The unsigned 32-bit value is stored in a Java int, so values above 2147483647 read
            // back negative; for example 3000000000 becomes -1294967296.
            timeline_ = input.readUInt32();
            break;
          }
          case 40: {

            // Signed varint; a negative streamId takes ten bytes on the wire.
            streamId_ = input.readInt32();
            break;
          }
          case 50: {

            sPS_ = input.readBytes();
            break;
          }
          case 58: {

            pPS_ = input.readBytes();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message so a caller can recover the fields read before the
      // error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O failures are wrapped so the constructor throws only
      // InvalidProtocolBufferException, again with the partial message attached.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs in finally so the unknown fields collected so far are present even on the unfinished
      // message handed to the exception.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return KrfMetadata.internal_static_krf_VideoParam_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the property names from KrfMetadata to this class and its Builder the first time
    // reflection is used.
    return KrfMetadata.internal_static_krf_VideoParam_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            VideoParam.class, Builder.class);
  }

  public static final int TIMELINE_FIELD_NUMBER = 1;
  private int timeline_;
  /**
   * <code>uint32 timeline = 1;</code>
   */
  public int getTimeline() {
    return timeline_;
  }

  public static final int STREAMID_FIELD_NUMBER = 5;
  private int streamId_;
  /**
   * <code>int32 streamId = 5;</code>
   */
  public int getStreamId() {
    return streamId_;
  }

  public static final int SPS_FIELD_NUMBER = 6;
  private ByteString sPS_;
  /**
   * <code>bytes SPS = 6;</code>
   */
  public ByteString getSPS() {
    return sPS_;
  }

  public static final int PPS_FIELD_NUMBER = 7;
  private ByteString pPS_;
  /**
   * <code>bytes PPS = 7;</code>
   */
  public ByteString getPPS() {
    return pPS_;
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 1 means true, 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so the check always succeeds and caches 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Zero ints and empty byte strings are skipped, so a default instance writes nothing but its
    // unknown fields. Fields go out in field-number order.
    if (timeline_ != 0) {
      output.writeUInt32(1, timeline_);
    }
    if (streamId_ != 0) {
      output.writeInt32(5, streamId_);
    }
    if (!sPS_.isEmpty()) {
      output.writeBytes(6, sPS_);
    }
    if (!pPS_.isEmpty()) {
      output.writeBytes(7, pPS_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet; after the first call the cached value is
    // returned.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Example: timeline 8 adds 2 bytes, one for tag 8 and one for the varint 8; an SPS of 4 bytes
    // adds 1 tag byte, 1 length byte and 4 data bytes, 6 in all.
    if (timeline_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(1, timeline_);
    }
    if (streamId_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(5, streamId_);
    }
    if (!sPS_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(6, sPS_);
    }
    if (!pPS_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(7, pPS_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects that are not a VideoParam fall back to the base class comparison.
    if (!(obj instanceof VideoParam)) {
      return super.equals(obj);
    }
    VideoParam other = (VideoParam) obj;

    // Ints compare by value and byte strings by content; unknown fields must also match for two
    // messages to be equal.
    boolean result = true;
    result = result && (getTimeline()
        == other.getTimeline());
    result = result && (getStreamId()
        == other.getStreamId());
    result = result && getSPS()
        .equals(other.getSPS());
    result = result && getPPS()
        .equals(other.getPPS());
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }

  @Override
  public int hashCode() {
    // Zero means the hash has not been computed; a hash that is really zero is recomputed each
    // call and gives the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes the descriptor, then each field number and value, with fixed multipliers, so messages
    // that are equal under equals hash the same.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + TIMELINE_FIELD_NUMBER;
    hash = (53 * hash) + getTimeline();
    hash = (37 * hash) + STREAMID_FIELD_NUMBER;
    hash = (53 * hash) + getStreamId();
    hash = (37 * hash) + SPS_FIELD_NUMBER;
    hash = (53 * hash) + getSPS().hashCode();
    hash = (37 * hash) + PPS_FIELD_NUMBER;
    hash = (53 * hash) + getPPS().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload hands its input to PARSER; the InputStream and CodedInputStream forms
   * go through parseWithIOException so I/O failures surface as IOException.
   */
  public static VideoParam parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static VideoParam parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static VideoParam parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static VideoParam parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static VideoParam parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static VideoParam parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static VideoParam parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static VideoParam parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix, then exactly that many bytes as one message, so several messages
   * can be read one after another from one stream.
   */
  public static VideoParam parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static VideoParam parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static VideoParam parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static VideoParam parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance returns a new, empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(VideoParam prototype) {
    // Starts empty, then copies only the non-default fields of prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance carries nothing to copy, so the merge is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes through onChanged to that parent.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code krf.VideoParam}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      VideoParamOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return KrfMetadata.internal_static_krf_VideoParam_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return KrfMetadata.internal_static_krf_VideoParam_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              VideoParam.class, Builder.class);
    }

    // Construct using com.galtabex.live.model.proto.file.VideoParam.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * VideoParam has no message-typed fields, so there are no nested field builders to create and
     * the branch is empty.
     */
    private void maybeForceBuilderInitialization() {
      if (VideoParam.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // Resets every field to the value the message's no-argument constructor uses.
      super.clear();
      timeline_ = 0;

      streamId_ = 0;

      sPS_ = ByteString.EMPTY;

      pPS_ = ByteString.EMPTY;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return KrfMetadata.internal_static_krf_VideoParam_descriptor;
    }

    @Override
    public VideoParam getDefaultInstanceForType() {
      return VideoParam.getDefaultInstance();
    }

    @Override
    public VideoParam build() {
      // isInitialized always returns true, so build never throws here and gives the same result as
      // buildPartial.
      VideoParam result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public VideoParam buildPartial() {
      // Copies the builder's current values; the ByteString references are shared, which is sound
      // because ByteString is immutable.
      VideoParam result = new VideoParam(this);
      result.timeline_ = timeline_;
      result.streamId_ = streamId_;
      result.sPS_ = sPS_;
      result.pPS_ = pPS_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return (Builder) super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return (Builder) super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return (Builder) super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return (Builder) super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // Other message types are merged field by field through reflection in the base class.
      if (other instanceof VideoParam) {
        return mergeFrom((VideoParam)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(VideoParam other) {
      // Reference check; merging the default instance changes nothing.
      if (other == VideoParam.getDefaultInstance()) return this;
      // Only non-default values overwrite this builder: a zero int or the shared EMPTY ByteString
      // in other leaves the current value in place, so a merge can never clear a field.
      if (other.getTimeline() != 0) {
        setTimeline(other.getTimeline());
      }
      if (other.getStreamId() != 0) {
        setStreamId(other.getStreamId());
      }
      if (other.getSPS() != ByteString.EMPTY) {
        setSPS(other.getSPS());
      }
      if (other.getPPS() != ByteString.EMPTY) {
        setPPS(other.getPPS());
      }
      // Unknown fields from both sides are combined, not replaced.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Parses one message from input and merges it into this builder.
      VideoParam parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error, the fields read before the failure are still merged by the finally
        // block before the underlying IOException is rethrown.
        parsedMessage = (VideoParam) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private int timeline_ ;
    /**
     * <code>uint32 timeline = 1;</code>
     */
    public int getTimeline() {
      return timeline_;
    }
    /**
     * <code>uint32 timeline = 1;</code>
     */
    public Builder setTimeline(int value) {

      timeline_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 timeline = 1;</code>
     */
    public Builder clearTimeline() {

      timeline_ = 0;
      onChanged();
      return this;
    }

    private int streamId_ ;
    /**
     * <code>int32 streamId = 5;</code>
     */
    public int getStreamId() {
      return streamId_;
    }
    /**
     * <code>int32 streamId = 5;</code>
     */
    public Builder setStreamId(int value) {

      streamId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 streamId = 5;</code>
     */
    public Builder clearStreamId() {

      streamId_ = 0;
      onChanged();
      return this;
    }

    private ByteString sPS_ = ByteString.EMPTY;
    /**
     * <code>bytes SPS = 6;</code>
     */
    public ByteString getSPS() {
      return sPS_;
    }
    /**
     * <code>bytes SPS = 6;</code>
     */
    public Builder setSPS(ByteString value) {
      // Null is rejected; use clearSPS to return to empty.
      if (value == null) {
    throw new NullPointerException();
  }

      sPS_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bytes SPS = 6;</code>
     */
    public Builder clearSPS() {

      // The default instance's SPS is ByteString.EMPTY, so this restores the empty value.
      sPS_ = getDefaultInstance().getSPS();
      onChanged();
      return this;
    }

    private ByteString pPS_ = ByteString.EMPTY;
    /**
     * <code>bytes PPS = 7;</code>
     */
    public ByteString getPPS() {
      return pPS_;
    }
    /**
     * <code>bytes PPS = 7;</code>
     */
    public Builder setPPS(ByteString value) {
      // Null is rejected; use clearPPS to return to empty.
      if (value == null) {
    throw new NullPointerException();
  }

      pPS_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bytes PPS = 7;</code>
     */
    public Builder clearPPS() {

      // Restores ByteString.EMPTY, the default instance's PPS.
      pPS_ = getDefaultInstance().getPPS();
      onChanged();
      return this;
    }
    /**
     * Both overrides only narrow the return type to Builder for call chaining.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * Shared empty instance: newBuilder starts from it, and clearSPS and clearPPS read their
   * defaults from it.
   */
  private static final VideoParam DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new VideoParam();
  }

  public static VideoParam getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Every parse goes through the parsing constructor; parsePartialFrom skips the isInitialized
   * check, which cannot fail for this type anyway.
   */
  private static final Parser<VideoParam>
      PARSER = new AbstractParser<VideoParam>() {
    @Override
    public VideoParam parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new VideoParam(input, extensionRegistry);
    }
  };

  /**
   * Gives callers the same parser instance used by all the static parse methods.
   */
  public static Parser<VideoParam> parser() {
    return PARSER;
  }

  @Override
  public Parser<VideoParam> getParserForType() {
    return PARSER;
  }

  @Override
  public VideoParam getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
