/*
 * Defines a wire message with three UTF-8 string fields (numbers 11 to 13) and two 64-bit integer
 * fields (15 and 16), plus a mutable Builder for creating and changing it. Incoming bytes go
 * through PARSER into the private parsing constructor, which fills the fields and keeps
 * unrecognised fields in unknownFields. Outgoing data goes through writeTo, which skips every
 * field still at its default ("" or 0). Each string field is held as an Object that is either a
 * String or a ByteString, and the getters convert and cache it lazily. The Builder copies its
 * field references into a new message in buildPartial, and both classes take their descriptor and
 * reflection table from DownMsg.
 */
package com.galtabex.live.model.proto.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.galtabex.live.model.proto.message.DownSpeakAsk}
 */
public  final class DownSpeakAsk extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.model.proto.message.DownSpeakAsk)
        DownSpeakAskOrBuilder {
private static final long serialVersionUID = 0L;
  // Use DownSpeakAsk.newBuilder() to construct.
  private DownSpeakAsk(GeneratedMessageV3.Builder<?> builder) {
    // The superclass takes the builder's unknown fields here; buildPartial assigns the five
    // declared fields afterwards.
    super(builder);
  }
  private DownSpeakAsk() {
    // Strings start as "" so no getter ever sees null; the two long fields start at 0 because that
    // is Java's default for long.
    candidateId_ = "";
    candidateName_ = "";
    widgetId_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Called by the runtime's reflective machinery when it needs a fresh empty instance.
    return new DownSpeakAsk();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  private DownSpeakAsk(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Runs the no-arg constructor first, so any field missing from the input keeps its "" or 0
    // default.
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of input, and any other tag is the field number shifted
        // left by 3, OR'd with the wire type. For example 11<<3|2 = 90 is candidateId as a
        // length-delimited field. If a field number repeats, the later value overwrites the
        // earlier one.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Unrecognised tags are kept in unknownFields so that writeTo can emit them again. A
            // false return, which happens on an end-group tag, stops the loop.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 90: {
            // Input that is not valid UTF-8 makes this call throw InvalidProtocolBufferException,
            // which the catch below rethrows with the partial message attached.
            String s = input.readStringRequireUtf8();

            candidateId_ = s;
            break;
          }
          case 98: {
            String s = input.readStringRequireUtf8();

            candidateName_ = s;
            break;
          }
          case 106: {
            String s = input.readStringRequireUtf8();

            widgetId_ = s;
            break;
          }
          case 120: {

            // Tag 120 is 15<<3|0, so bufferTime arrives as a varint.
            bufferTime_ = input.readInt64();
            break;
          }
          case 128: {

            // Tag 128 is 16<<3|0, so device arrives as a varint.
            device_ = input.readInt64();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message so that callers such as Builder.mergeFrom can still use
      // whatever was read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // A plain IOException from the stream is wrapped so the method only throws
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even a partial message carries the unknown fields
      // read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
  getDescriptor() {
    return DownMsg.internal_static_message_DownSpeakAsk_descriptor;
  }

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    // Binds the reflection accessors to this class and its Builder on first use; descriptor-based
    // calls such as setField depend on this table.
    return DownMsg.internal_static_message_DownSpeakAsk_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            DownSpeakAsk.class, DownSpeakAsk.Builder.class);
  }

  public static final int CANDIDATEID_FIELD_NUMBER = 11;
  /**
   * Holds either a String or a ByteString. It is volatile so that a cached conversion written by
   * one thread is seen by others.
   */
  private volatile Object candidateId_;
  /**
   * <pre>
   *连麦用户身份ID
   * </pre>
   *
   * <code>string candidateId = 11;</code>
   * @return The candidateId.
   */
  @Override
  public String getCandidateId() {
    // If the stored value is a ByteString, it is decoded as UTF-8 and the String replaces it, so
    // later calls skip the decoding. A ByteString can get here through Builder.setCandidateIdBytes
    // and buildPartial.
    Object ref = candidateId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      candidateId_ = s;
      return s;
    }
  }
  /**
   * <pre>
   *连麦用户身份ID
   * </pre>
   *
   * <code>string candidateId = 11;</code>
   * @return The bytes for candidateId.
   */
  @Override
  public ByteString
      getCandidateIdBytes() {
    // Reverse of getCandidateId: a String is encoded and cached as a ByteString. The stored form
    // therefore depends on which getter ran last, but the content stays the same.
    Object ref = candidateId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      candidateId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CANDIDATENAME_FIELD_NUMBER = 12;
  /**
   * Same dual String/ByteString storage and lazy caching as candidateId_.
   */
  private volatile Object candidateName_;
  /**
   * <pre>
   *连麦用户名字
   * </pre>
   *
   * <code>string candidateName = 12;</code>
   * @return The candidateName.
   */
  @Override
  public String getCandidateName() {
    Object ref = candidateName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      candidateName_ = s;
      return s;
    }
  }
  /**
   * <pre>
   *连麦用户名字
   * </pre>
   *
   * <code>string candidateName = 12;</code>
   * @return The bytes for candidateName.
   */
  @Override
  public ByteString
      getCandidateNameBytes() {
    Object ref = candidateName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      candidateName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int WIDGETID_FIELD_NUMBER = 13;
  /**
   * Same dual String/ByteString storage and lazy caching as candidateId_.
   */
  private volatile Object widgetId_;
  /**
   * <pre>
   *widget ID
   * </pre>
   *
   * <code>string widgetId = 13;</code>
   * @return The widgetId.
   */
  @Override
  public String getWidgetId() {
    Object ref = widgetId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      widgetId_ = s;
      return s;
    }
  }
  /**
   * <pre>
   *widget ID
   * </pre>
   *
   * <code>string widgetId = 13;</code>
   * @return The bytes for widgetId.
   */
  @Override
  public ByteString
      getWidgetIdBytes() {
    Object ref = widgetId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      widgetId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int BUFFERTIME_FIELD_NUMBER = 15;
  /**
   * Zero counts as unset: writeTo omits it, so an explicit 0 and an absent field look the same
   * after a round trip.
   */
  private long bufferTime_;
  /**
   * <pre>
   *缓冲时长
   * </pre>
   *
   * <code>int64 bufferTime = 15;</code>
   * @return The bufferTime.
   */
  @Override
  public long getBufferTime() {
    return bufferTime_;
  }

  public static final int DEVICE_FIELD_NUMBER = 16;
  private long device_;
  /**
   * <pre>
   *当前设备ID
   * </pre>
   *
   * <code>int64 device = 16;</code>
   * @return The device.
   */
  @Override
  public long getDevice() {
    return device_;
  }

  /**
   * -1 means not yet checked, 1 means initialized and 0 means not initialized. With no required
   * fields, only 1 is ever stored.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Empty strings are not written. Calling the Bytes getter also caches the ByteString, so
    // writeString can copy the bytes without encoding the string again.
    if (!getCandidateIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 11, candidateId_);
    }
    if (!getCandidateNameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 12, candidateName_);
    }
    if (!getWidgetIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 13, widgetId_);
    }
    // A zero long is treated as the default and not written; negative values are written, each as
    // a 10-byte varint.
    if (bufferTime_ != 0L) {
      output.writeInt64(15, bufferTime_);
    }
    if (device_ != 0L) {
      output.writeInt64(16, device_);
    }
    // Unknown fields kept from parsing are written after the known fields.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed. The message is immutable, so the first result is
    // cached and returned from then on.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // These conditions must match the ones in writeTo exactly, or the reported size would differ
    // from the bytes actually written.
    if (!getCandidateIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(11, candidateId_);
    }
    if (!getCandidateNameBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(12, candidateName_);
    }
    if (!getWidgetIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(13, widgetId_);
    }
    if (bufferTime_ != 0L) {
      // Each long costs its tag plus its varint. For example, bufferTime = 1 costs 1 + 1 = 2
      // bytes, while device = 1 costs 3 bytes because tag 128 needs two varint bytes. Any negative
      // value takes 10 bytes.
      size += CodedOutputStream
        .computeInt64Size(15, bufferTime_);
    }
    if (device_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(16, device_);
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
    if (!(obj instanceof DownSpeakAsk)) {
      // Objects of any other type are handed to the superclass comparison instead of returning
      // false directly.
      return super.equals(obj);
    }
    DownSpeakAsk other = (DownSpeakAsk) obj;

    // Compares the decoded Strings, so two messages are equal even when one caches a field as a
    // ByteString and the other as a String.
    if (!getCandidateId()
        .equals(other.getCandidateId())) return false;
    if (!getCandidateName()
        .equals(other.getCandidateName())) return false;
    if (!getWidgetId()
        .equals(other.getWidgetId())) return false;
    if (getBufferTime()
        != other.getBufferTime()) return false;
    if (getDevice()
        != other.getDevice()) return false;
    // Unknown fields count toward equality, so two messages with the same declared fields but
    // different extra data are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed; if the real hash happens to be 0, it is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor, then each field number and value, using the same fields that equals
    // compares, so equal messages always get equal hashes.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CANDIDATEID_FIELD_NUMBER;
    hash = (53 * hash) + getCandidateId().hashCode();
    hash = (37 * hash) + CANDIDATENAME_FIELD_NUMBER;
    hash = (53 * hash) + getCandidateName().hashCode();
    hash = (37 * hash) + WIDGETID_FIELD_NUMBER;
    hash = (53 * hash) + getWidgetId().hashCode();
    hash = (37 * hash) + BUFFERTIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getBufferTime());
    hash = (37 * hash) + DEVICE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getDevice());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static DownSpeakAsk parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload hands the work to PARSER, which runs the private parsing
    // constructor.
    return PARSER.parseFrom(data);
  }
  public static DownSpeakAsk parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DownSpeakAsk parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DownSpeakAsk parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DownSpeakAsk parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DownSpeakAsk parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DownSpeakAsk parseFrom(InputStream input)
      throws IOException {
    // The InputStream and CodedInputStream overloads go through parseWithIOException so that
    // stream failures reach the caller as IOException.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DownSpeakAsk parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static DownSpeakAsk parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then only that many bytes, so several messages can be
    // read one after another from one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static DownSpeakAsk parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static DownSpeakAsk parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DownSpeakAsk parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder returns a fresh empty Builder without merging anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(DownSpeakAsk prototype) {
    // Starts empty and merges the prototype, which copies only its non-empty and non-zero fields
    // plus its unknown fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // An identity check against DEFAULT_INSTANCE skips a merge that would copy nothing.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent builder is passed so that the parent can be notified when this builder changes.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.galtabex.live.model.proto.message.DownSpeakAsk}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.message.DownSpeakAsk)
      DownSpeakAskOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return DownMsg.internal_static_message_DownSpeakAsk_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DownMsg.internal_static_message_DownSpeakAsk_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DownSpeakAsk.class, DownSpeakAsk.Builder.class);
    }

    // Construct using com.galtabex.live.model.proto.message.DownSpeakAsk.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (DownSpeakAsk.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // The superclass clears unknown fields, and each declared field is then reset to its
      // default.
      super.clear();
      candidateId_ = "";

      candidateName_ = "";

      widgetId_ = "";

      bufferTime_ = 0L;

      device_ = 0L;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return DownMsg.internal_static_message_DownSpeakAsk_descriptor;
    }

    @Override
    public DownSpeakAsk getDefaultInstanceForType() {
      return DownSpeakAsk.getDefaultInstance();
    }

    @Override
    public DownSpeakAsk build() {
      // isInitialized always returns true for this type, so build never throws here and behaves
      // like buildPartial.
      DownSpeakAsk result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public DownSpeakAsk buildPartial() {
      // Copies references only, without copying the values. Later setter calls replace the
      // builder's references, so the built message does not change.
      DownSpeakAsk result = new DownSpeakAsk(this);
      result.candidateId_ = candidateId_;
      result.candidateName_ = candidateName_;
      result.widgetId_ = widgetId_;
      result.bufferTime_ = bufferTime_;
      result.device_ = device_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // A DownSpeakAsk takes the typed field-by-field merge; any other Message goes through the
      // superclass's descriptor-based merge.
      if (other instanceof DownSpeakAsk) {
        return mergeFrom((DownSpeakAsk)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(DownSpeakAsk other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == DownSpeakAsk.getDefaultInstance()) return this;
      // Only non-empty strings and non-zero longs overwrite builder values. For example, if the
      // builder holds candidateName "a" and other has "", the builder keeps "a".
      if (!other.getCandidateId().isEmpty()) {
        // Copies the stored form directly, whether String or ByteString, so no UTF-8 conversion
        // happens.
        candidateId_ = other.candidateId_;
        onChanged();
      }
      if (!other.getCandidateName().isEmpty()) {
        candidateName_ = other.candidateName_;
        onChanged();
      }
      if (!other.getWidgetId().isEmpty()) {
        widgetId_ = other.widgetId_;
        onChanged();
      }
      if (other.getBufferTime() != 0L) {
        setBufferTime(other.getBufferTime());
      }
      if (other.getDevice() != 0L) {
        setDevice(other.getDevice());
      }
      // Unknown fields from other are combined with the builder's own rather than replacing them.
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
        throws IOException {
      DownSpeakAsk parsedMessage = null;
      try {
        // Parsing builds a separate message through the parsing constructor, which is then merged
        // into this builder.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error, the partly read message is still merged by the finally block before
        // the exception leaves. unwrapIOException rethrows an underlying IOException if there is
        // one.
        parsedMessage = (DownSpeakAsk) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Same String/ByteString dual storage as the message field; it starts as "".
     */
    private Object candidateId_ = "";
    /**
     * <pre>
     *连麦用户身份ID
     * </pre>
     *
     * <code>string candidateId = 11;</code>
     * @return The candidateId.
     */
    public String getCandidateId() {
      Object ref = candidateId_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        candidateId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     *连麦用户身份ID
     * </pre>
     *
     * <code>string candidateId = 11;</code>
     * @return The bytes for candidateId.
     */
    public ByteString
        getCandidateIdBytes() {
      Object ref = candidateId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        candidateId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     *连麦用户身份ID
     * </pre>
     *
     * <code>string candidateId = 11;</code>
     * @param value The candidateId to set.
     * @return This builder for chaining.
     */
    public Builder setCandidateId(
        String value) {
      // Null is rejected; use clearCandidateId to reset the field to "".
      if (value == null) {
    throw new NullPointerException();
  }
  
      candidateId_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *连麦用户身份ID
     * </pre>
     *
     * <code>string candidateId = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearCandidateId() {
      
      // Sets the field back to the default instance's value, which is "".
      candidateId_ = getDefaultInstance().getCandidateId();
      onChanged();
      return this;
    }
    /**
     * <pre>
     *连麦用户身份ID
     * </pre>
     *
     * <code>string candidateId = 11;</code>
     * @param value The bytes for candidateId to set.
     * @return This builder for chaining.
     */
    public Builder setCandidateIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected here, before storing, so the message never holds undecodable bytes
  // for this field.
  checkByteStringIsUtf8(value);
      
      candidateId_ = value;
      onChanged();
      return this;
    }

    private Object candidateName_ = "";
    /**
     * <pre>
     *连麦用户名字
     * </pre>
     *
     * <code>string candidateName = 12;</code>
     * @return The candidateName.
     */
    public String getCandidateName() {
      Object ref = candidateName_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        candidateName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     *连麦用户名字
     * </pre>
     *
     * <code>string candidateName = 12;</code>
     * @return The bytes for candidateName.
     */
    public ByteString
        getCandidateNameBytes() {
      Object ref = candidateName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        candidateName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     *连麦用户名字
     * </pre>
     *
     * <code>string candidateName = 12;</code>
     * @param value The candidateName to set.
     * @return This builder for chaining.
     */
    public Builder setCandidateName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Any non-null String is accepted, including ""; an empty name is later left out by writeTo.
      candidateName_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *连麦用户名字
     * </pre>
     *
     * <code>string candidateName = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearCandidateName() {
      
      candidateName_ = getDefaultInstance().getCandidateName();
      onChanged();
      return this;
    }
    /**
     * <pre>
     *连麦用户名字
     * </pre>
     *
     * <code>string candidateName = 12;</code>
     * @param value The bytes for candidateName to set.
     * @return This builder for chaining.
     */
    public Builder setCandidateNameBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before storing, as in setCandidateIdBytes.
  checkByteStringIsUtf8(value);
      
      candidateName_ = value;
      onChanged();
      return this;
    }

    private Object widgetId_ = "";
    /**
     * <pre>
     *widget ID
     * </pre>
     *
     * <code>string widgetId = 13;</code>
     * @return The widgetId.
     */
    public String getWidgetId() {
      Object ref = widgetId_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        widgetId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     *widget ID
     * </pre>
     *
     * <code>string widgetId = 13;</code>
     * @return The bytes for widgetId.
     */
    public ByteString
        getWidgetIdBytes() {
      Object ref = widgetId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        widgetId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     *widget ID
     * </pre>
     *
     * <code>string widgetId = 13;</code>
     * @param value The widgetId to set.
     * @return This builder for chaining.
     */
    public Builder setWidgetId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      widgetId_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *widget ID
     * </pre>
     *
     * <code>string widgetId = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearWidgetId() {
      
      widgetId_ = getDefaultInstance().getWidgetId();
      onChanged();
      return this;
    }
    /**
     * <pre>
     *widget ID
     * </pre>
     *
     * <code>string widgetId = 13;</code>
     * @param value The bytes for widgetId to set.
     * @return This builder for chaining.
     */
    public Builder setWidgetIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before storing, as in setCandidateIdBytes.
  checkByteStringIsUtf8(value);
      
      widgetId_ = value;
      onChanged();
      return this;
    }

    private long bufferTime_ ;
    /**
     * <pre>
     *缓冲时长
     * </pre>
     *
     * <code>int64 bufferTime = 15;</code>
     * @return The bufferTime.
     */
    @Override
    public long getBufferTime() {
      return bufferTime_;
    }
    /**
     * <pre>
     *缓冲时长
     * </pre>
     *
     * <code>int64 bufferTime = 15;</code>
     * @param value The bufferTime to set.
     * @return This builder for chaining.
     */
    public Builder setBufferTime(long value) {
      
      // Any long is accepted; 0 matches the default and is not serialized.
      bufferTime_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *缓冲时长
     * </pre>
     *
     * <code>int64 bufferTime = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearBufferTime() {
      
      bufferTime_ = 0L;
      onChanged();
      return this;
    }

    private long device_ ;
    /**
     * <pre>
     *当前设备ID
     * </pre>
     *
     * <code>int64 device = 16;</code>
     * @return The device.
     */
    @Override
    public long getDevice() {
      return device_;
    }
    /**
     * <pre>
     *当前设备ID
     * </pre>
     *
     * <code>int64 device = 16;</code>
     * @param value The device to set.
     * @return This builder for chaining.
     */
    public Builder setDevice(long value) {
      
      // Any long is accepted, but negative values cost 10 varint bytes when written.
      device_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *当前设备ID
     * </pre>
     *
     * <code>int64 device = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearDevice() {
      
      device_ = 0L;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces all unknown fields instead of combining them the way mergeUnknownFields does.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.galtabex.live.model.proto.message.DownSpeakAsk)
  }

  // @@protoc_insertion_point(class_scope:com.galtabex.live.model.proto.message.DownSpeakAsk)
  private static final DownSpeakAsk DEFAULT_INSTANCE;
  static {
    // The shared empty instance. newBuilder starts from it, getDefaultInstance returns it, and
    // toBuilder and mergeFrom compare against it by identity.
    DEFAULT_INSTANCE = new DownSpeakAsk();
  }

  public static DownSpeakAsk getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<DownSpeakAsk>
      PARSER = new AbstractParser<DownSpeakAsk>() {
    @Override
    public DownSpeakAsk parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Every parse path ends here; AbstractParser supplies the byte-array, buffer and stream
      // overloads on top of this one method.
      return new DownSpeakAsk(input, extensionRegistry);
    }
  };

  public static Parser<DownSpeakAsk> parser() {
    return PARSER;
  }

  @Override
  public Parser<DownSpeakAsk> getParserForType() {
    return PARSER;
  }

  @Override
  public DownSpeakAsk getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
