/*
 * Defines an immutable protobuf message with a UTF-8 room id string (field 1) and an ordered list
 * of ClassMeta messages (field 2), plus a mutable Builder for making and merging instances.
 * Incoming bytes go through PARSER into the private stream constructor. That constructor reads
 * tags, collects ClassMeta entries into a fresh list and locks the list in its finally block. The
 * Builder keeps the list in one of two modes: a plain list whose ownership is tracked by bit 0 of
 * bitField0_, or a RepeatedFieldBuilderV3 that takes over for good once a nested-builder accessor
 * is used. In both the message and the Builder, the room id is held as either a String or a
 * ByteString, and each getter converts it to the form asked for and caches that form.
 */
package com.galtabex.live.discuss.packet;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.galtabex.live.discuss.packet.Metadata}
 */
public final class Metadata extends
        GeneratedMessageV3 implements
        MetadataOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Metadata.newBuilder() to construct.
    private Metadata(GeneratedMessageV3.Builder<?> builder) {
        // Leaves roomId_ and classMeta_ unassigned; Builder.buildPartial fills both right after
        // this call.
        super(builder);
    }

    /**
     * Sets the field defaults: an empty room id and the shared empty list. Used for
     * DEFAULT_INSTANCE and as the starting state of the parsing constructor through this().
     */
    private Metadata() {
        roomId_ = "";
        classMeta_ = Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Hook the protobuf runtime uses to get a blank instance reflectively; it has the same
        // defaults as the no-arg constructor.
        return new Metadata();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads one encoded message from input until readTag returns 0 at end of input, or until
     * parseUnknownField returns false, which ends the loop at an end-group tag.
     */
    private Metadata(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
            // throw null raises a NullPointerException, so a null registry fails before any bytes
            // are read.
            throw null;
        }
        // Bit 0 records whether classMeta_ has been replaced by a private ArrayList during this
        // parse. The shared empty list set by this() must never be appended to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is (1 << 3) | 2, so field 1 is length-delimited. Invalid UTF-8 raises
                    // InvalidProtocolBufferException. If the field appears twice, the later value
                    // overwrites the earlier one.
                    case 10: {
                        String s = input.readStringRequireUtf8();

                        roomId_ = s;
                        break;
                    }
                    // Tag 18 is (2 << 3) | 2. Each occurrence appends one ClassMeta in wire order.
                    // The ArrayList is created only on the first element, so a message without
                    // field 2 keeps the shared empty list.
                    case 18: {
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            classMeta_ = new ArrayList<ClassMeta>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        classMeta_.add(
                                input.readMessage(ClassMeta.parser(), extensionRegistry));
                        break;
                    }
                    default: {
                        // Unrecognised tags are kept in unknownFields so that writeTo emits them
                        // again and equals compares them.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly parsed message to the exception;
            // Builder.mergeFrom(CodedInputStream, ...) recovers it from there.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is wrapped the same way, so callers see one exception type
            // that carries the partial message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so even a partial message ends up with an
            // unmodifiable list and built unknown fields.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                classMeta_ = Collections.unmodifiableList(classMeta_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return OfflineSignal.internal_static_message_Metadata_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Reflective field access for this message is served by the shared accessor table, which
        // is initialised on first use for both this class and its Builder.
        return OfflineSignal.internal_static_message_Metadata_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Metadata.class, Metadata.Builder.class);
    }

    public static final int ROOMID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString for the same text; each getter swaps in its own form.
     * Volatile so the swapped value written by one thread is seen whole by others.
     */
    private volatile Object roomId_;

    /**
     * <pre>
     * 房间Id
     * </pre>
     *
     * <code>string roomId = 1;</code>
     *
     * @return The roomId.
     */
    @Override
    public String getRoomId() {
        // A ByteString is decoded as UTF-8 and the String is cached. After getRoomIdBytes has
        // stored bytes, the next call here decodes once and stores the String again.
        Object ref = roomId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            roomId_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 房间Id
     * </pre>
     *
     * <code>string roomId = 1;</code>
     *
     * @return The bytes for roomId.
     */
    @Override
    public ByteString
    getRoomIdBytes() {
        // Encodes to UTF-8 once and caches the bytes, so writeTo and getSerializedSize, which both
        // call this, do not re-encode the string on every call.
        Object ref = roomId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            roomId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int CLASSMETA_FIELD_NUMBER = 2;
    /**
     * Set once, by a constructor or by buildPartial. The getters hand out this list as it is,
     * without copying.
     */
    private List<ClassMeta> classMeta_;

    /**
     * <pre>
     * 班级Meta
     * </pre>
     *
     * <code>repeated .message.ClassMeta classMeta = 2;</code>
     */
    @Override
    public List<ClassMeta> getClassMetaList() {
        return classMeta_;
    }

    /**
     * <pre>
     * 班级Meta
     * </pre>
     *
     * <code>repeated .message.ClassMeta classMeta = 2;</code>
     */
    @Override
    public List<? extends ClassMetaOrBuilder>
    getClassMetaOrBuilderList() {
        return classMeta_;
    }

    /**
     * <pre>
     * 班级Meta
     * </pre>
     *
     * <code>repeated .message.ClassMeta classMeta = 2;</code>
     */
    @Override
    public int getClassMetaCount() {
        return classMeta_.size();
    }

    /**
     * <pre>
     * 班级Meta
     * </pre>
     *
     * <code>repeated .message.ClassMeta classMeta = 2;</code>
     */
    @Override
    public ClassMeta getClassMeta(int index) {
        // An index outside 0 to getClassMetaCount() - 1 throws IndexOutOfBoundsException from the
        // list.
        return classMeta_.get(index);
    }

    /**
     * <pre>
     * 班级Meta
     * </pre>
     *
     * <code>repeated .message.ClassMeta classMeta = 2;</code>
     */
    @Override
    public ClassMetaOrBuilder getClassMetaOrBuilder(
            int index) {
        return classMeta_.get(index);
    }

    /**
     * -1 means not yet checked, 1 means initialised and 0 means not. With no required fields, the
     * first check stores 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // Nothing is required, so every instance is initialised and the answer is cached.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty room id is treated as unset and not written. The emptiness test goes through
        // getRoomIdBytes, which leaves roomId_ as a ByteString that writeString can write
        // directly.
        if (!getRoomIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, roomId_);
        }
        // Entries are written as field 2 in list order, and unknown fields always come last.
        // getSerializedSize must sum the same parts in the same way.
        for (int i = 0; i < classMeta_.size(); i++) {
            output.writeMessage(2, classMeta_.get(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not computed. Because the message is immutable, the first result stays valid.
        // Example: roomId "ab" and no other fields gives computeStringSize(1, "ab") = 1 tag byte +
        // 1 length byte + 2 = 4.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!getRoomIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, roomId_);
        }
        for (int i = 0; i < classMeta_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, classMeta_.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Two Metadata objects are equal when the room id text, the ClassMeta lists compared
        // element by element in order, and the unknown fields all match. Any other object type is
        // left to the superclass comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Metadata)) {
            return super.equals(obj);
        }
        Metadata other = (Metadata) obj;

        if (!getRoomId()
                .equals(other.getRoomId())) {
            return false;
        }
        if (!getClassMetaList()
                .equals(other.getClassMetaList())) {
            return false;
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks "not computed"; a hash that really is 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The room id always contributes, even when it is empty. ClassMeta contributes only when
        // the list is non-empty, so an empty list adds nothing.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ROOMID_FIELD_NUMBER;
        hash = (53 * hash) + getRoomId().hashCode();
        if (getClassMetaCount() > 0) {
            hash = (37 * hash) + CLASSMETA_FIELD_NUMBER;
            hash = (53 * hash) + getClassMetaList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER and so to the stream constructor. Byte-array,
     * ByteString and ByteBuffer sources throw only InvalidProtocolBufferException.
     */
    public static Metadata parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Metadata parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Metadata parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Metadata parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Metadata parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Metadata parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream sources go through parseWithIOException, so plain read failures reach the caller as
     * IOException.
     */
    public static Metadata parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Metadata parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes, so several messages
     * can be read one after another from one stream.
     */
    public static Metadata parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Metadata parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Metadata parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Metadata parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance has no state, so this yields an empty Builder through the shortcut
        // in toBuilder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Metadata prototype) {
        // Copies the prototype's non-default fields into a fresh Builder using the typed
        // mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Skips the merge for the default instance, since merging it would be a no-op anyway.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A Builder with a parent reports its changes to that parent, so a Builder nested inside
        // another message's Builder keeps the outer one in step.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.galtabex.live.discuss.packet.Metadata}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            MetadataOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return OfflineSignal.internal_static_message_Metadata_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return OfflineSignal.internal_static_message_Metadata_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Metadata.class, Metadata.Builder.class);
        }

        // Construct using Metadata.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the runtime flag alwaysUseFieldBuilders is set, classMeta starts out in
            // field-builder mode instead of plain-list mode.
            if (Metadata.alwaysUseFieldBuilders) {
                getClassMetaFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            super.clear();
            // The room id returns to the empty default. In list mode the shared empty list comes
            // back with the ownership bit cleared, so the next mutation makes a private copy
            // first.
            roomId_ = "";

            if (classMetaBuilder_ == null) {
                classMeta_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                classMetaBuilder_.clear();
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return OfflineSignal.internal_static_message_Metadata_descriptor;
        }

        @Override
        public Metadata getDefaultInstanceForType() {
            return Metadata.getDefaultInstance();
        }

        @Override
        public Metadata build() {
            // isInitialized always returns true here, so build never throws and behaves like
            // buildPartial.
            Metadata result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Metadata buildPartial() {
            // Moves the builder's state into a new message without copying elements.
            Metadata result = new Metadata(this);
            int from_bitField0_ = bitField0_;
            result.roomId_ = roomId_;
            if (classMetaBuilder_ == null) {
                // Locks the list and clears the ownership bit because the new message now shares
                // it. A later add on this Builder therefore copies through
                // ensureClassMetaIsMutable, and the built message's list stays unchanged.
                if (((bitField0_ & 0x00000001) != 0)) {
                    classMeta_ = Collections.unmodifiableList(classMeta_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.classMeta_ = classMeta_;
            } else {
                result.classMeta_ = classMetaBuilder_.build();
            }
            // Tells the superclass that a message has been built from this Builder.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * These overrides only delegate to the reflective superclass methods, narrowing the return
         * type to Builder for chaining.
         */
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
            // Uses the typed field-by-field merge for Metadata; any other message type takes the
            // generic reflective merge.
            if (other instanceof Metadata) {
                return mergeFrom((Metadata) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Metadata other) {
            // Merging the empty default instance changes nothing, so it returns at once without
            // calling onChanged.
            if (other == Metadata.getDefaultInstance()) {
                return this;
            }
            // Only a non-empty room id overwrites. Example: a builder holding "r1" keeps it when
            // other has "", and becomes "r2" when other has "r2". The raw String or ByteString is
            // copied as it is.
            if (!other.getRoomId().isEmpty()) {
                roomId_ = other.roomId_;
                onChanged();
            }
            if (classMetaBuilder_ == null) {
                if (!other.classMeta_.isEmpty()) {
                    // Lists are appended, not replaced: [A] merged with [B, C] gives [A, B, C]. An
                    // empty builder list just takes other's list by reference and clears the
                    // ownership bit, so it is copied before any change.
                    if (classMeta_.isEmpty()) {
                        classMeta_ = other.classMeta_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureClassMetaIsMutable();
                        classMeta_.addAll(other.classMeta_);
                    }
                    onChanged();
                }
            } else {
                if (!other.classMeta_.isEmpty()) {
                    // In field-builder mode an empty field builder is dropped so that other's list
                    // can be adopted without copying. A new field builder is created only if
                    // alwaysUseFieldBuilders requires one.
                    if (classMetaBuilder_.isEmpty()) {
                        classMetaBuilder_.dispose();
                        classMetaBuilder_ = null;
                        classMeta_ = other.classMeta_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        classMetaBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders
                                        ? getClassMetaFieldBuilder() : null;
                    } else {
                        classMetaBuilder_.addAllMessages(other.classMeta_);
                    }
                }
            }
            // Unknown fields are merged as well, and onChanged is signalled once at the end for
            // the whole merge.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The message has no required fields, so a Builder is always complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Parses into a separate message first, then merges it in the finally block. If
            // parsing fails, the fields read before the error are still merged, and then the
            // exception is rethrown, as the underlying IOException when that was its cause.
            Metadata parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (Metadata) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Bit 0 (0x1) is set only while classMeta_ is a private ArrayList this Builder may change.
         * It is cleared whenever the list may be shared: the empty list, another message's list,
         * or a list handed to a built message.
         */
        private int bitField0_;

        /**
         * Same dual String or ByteString storage as the message field, converted and cached by the
         * two getters below.
         */
        private Object roomId_ = "";

        /**
         * <pre>
         * 房间Id
         * </pre>
         *
         * <code>string roomId = 1;</code>
         *
         * @return The roomId.
         */
        public String getRoomId() {
            Object ref = roomId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                roomId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 房间Id
         * </pre>
         *
         * <code>string roomId = 1;</code>
         *
         * @return The bytes for roomId.
         */
        public ByteString
        getRoomIdBytes() {
            Object ref = roomId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                roomId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 房间Id
         * </pre>
         *
         * <code>string roomId = 1;</code>
         *
         * @param value The roomId to set.
         * @return This builder for chaining.
         */
        public Builder setRoomId(
                String value) {
            // Null is rejected with a NullPointerException. An empty string is accepted and means
            // unset, because writeTo skips it.
            if (value == null) {
                throw null;
            }

            roomId_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 房间Id
         * </pre>
         *
         * <code>string roomId = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRoomId() {

            // Resets to the default instance's value, which is the empty string.
            roomId_ = getDefaultInstance().getRoomId();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 房间Id
         * </pre>
         *
         * <code>string roomId = 1;</code>
         *
         * @param value The bytes for roomId to set.
         * @return This builder for chaining.
         */
        public Builder setRoomIdBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            // Rejects bytes that are not valid UTF-8, so only valid text can be stored and later
            // written as field 1.
            checkByteStringIsUtf8(value);

            roomId_ = value;
            onChanged();
            return this;
        }

        private List<ClassMeta> classMeta_ = Collections.emptyList();

        /**
         * Copy-on-write: the first mutation after a share replaces the list with a private
         * ArrayList copy and sets the bit. Further mutations then work on that copy directly.
         */
        private void ensureClassMetaIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                classMeta_ = new ArrayList<ClassMeta>(classMeta_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Stays null until a nested-builder accessor or alwaysUseFieldBuilders creates it. From
         * then on every classMeta method goes through it, and classMeta_ is null.
         */
        private RepeatedFieldBuilderV3<
                ClassMeta, ClassMeta.Builder, ClassMetaOrBuilder> classMetaBuilder_;

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public List<ClassMeta> getClassMetaList() {
            if (classMetaBuilder_ == null) {
                // The unmodifiable view stops callers from editing the builder's list around the
                // ownership bit.
                return Collections.unmodifiableList(classMeta_);
            } else {
                return classMetaBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public int getClassMetaCount() {
            if (classMetaBuilder_ == null) {
                return classMeta_.size();
            } else {
                return classMetaBuilder_.getCount();
            }
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public ClassMeta getClassMeta(int index) {
            if (classMetaBuilder_ == null) {
                return classMeta_.get(index);
            } else {
                return classMetaBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public Builder setClassMeta(
                int index, ClassMeta value) {
            if (classMetaBuilder_ == null) {
                // The explicit null check applies only in list mode; in field-builder mode the
                // value goes straight to RepeatedFieldBuilderV3.
                if (value == null) {
                    throw null;
                }
                ensureClassMetaIsMutable();
                classMeta_.set(index, value);
                onChanged();
            } else {
                classMetaBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public Builder setClassMeta(
                int index, ClassMeta.Builder builderForValue) {
            if (classMetaBuilder_ == null) {
                ensureClassMetaIsMutable();
                // Stores a snapshot built from builderForValue, so later edits to that builder do
                // not change the stored element.
                classMeta_.set(index, builderForValue.build());
                onChanged();
            } else {
                classMetaBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public Builder addClassMeta(ClassMeta value) {
            if (classMetaBuilder_ == null) {
                if (value == null) {
                    throw null;
                }
                ensureClassMetaIsMutable();
                classMeta_.add(value);
                onChanged();
            } else {
                classMetaBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public Builder addClassMeta(
                int index, ClassMeta value) {
            if (classMetaBuilder_ == null) {
                if (value == null) {
                    throw null;
                }
                ensureClassMetaIsMutable();
                classMeta_.add(index, value);
                onChanged();
            } else {
                classMetaBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public Builder addClassMeta(
                ClassMeta.Builder builderForValue) {
            if (classMetaBuilder_ == null) {
                ensureClassMetaIsMutable();
                classMeta_.add(builderForValue.build());
                onChanged();
            } else {
                classMetaBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public Builder addClassMeta(
                int index, ClassMeta.Builder builderForValue) {
            if (classMetaBuilder_ == null) {
                ensureClassMetaIsMutable();
                classMeta_.add(index, builderForValue.build());
                onChanged();
            } else {
                classMetaBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public Builder addAllClassMeta(
                Iterable<? extends ClassMeta> values) {
            if (classMetaBuilder_ == null) {
                ensureClassMetaIsMutable();
                // Appends every element of values after making the list private, and leaves the
                // existing elements in place.
                AbstractMessageLite.Builder.addAll(
                        values, classMeta_);
                onChanged();
            } else {
                classMetaBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public Builder clearClassMeta() {
            if (classMetaBuilder_ == null) {
                // List mode goes back to the shared empty list with the bit cleared, and does not
                // allocate a new list.
                classMeta_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                classMetaBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public Builder removeClassMeta(int index) {
            if (classMetaBuilder_ == null) {
                ensureClassMetaIsMutable();
                // Makes a private copy before removing, so a list shared with a built message is
                // never shortened. A bad index throws IndexOutOfBoundsException.
                classMeta_.remove(index);
                onChanged();
            } else {
                classMetaBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public ClassMeta.Builder getClassMetaBuilder(
                int index) {
            // Calling this switches classMeta to field-builder mode for the rest of this Builder's
            // life.
            return getClassMetaFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public ClassMetaOrBuilder getClassMetaOrBuilder(
                int index) {
            if (classMetaBuilder_ == null) {
                return classMeta_.get(index);
            } else {
                return classMetaBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public List<? extends ClassMetaOrBuilder>
        getClassMetaOrBuilderList() {
            if (classMetaBuilder_ != null) {
                return classMetaBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(classMeta_);
            }
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public ClassMeta.Builder addClassMetaBuilder() {
            // Appends a builder seeded from the default ClassMeta. Edits made to it later show up
            // in the next build.
            return getClassMetaFieldBuilder().addBuilder(
                    ClassMeta.getDefaultInstance());
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public ClassMeta.Builder addClassMetaBuilder(
                int index) {
            return getClassMetaFieldBuilder().addBuilder(
                    index, ClassMeta.getDefaultInstance());
        }

        /**
         * <pre>
         * 班级Meta
         * </pre>
         *
         * <code>repeated .message.ClassMeta classMeta = 2;</code>
         */
        public List<ClassMeta.Builder>
        getClassMetaBuilderList() {
            return getClassMetaFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                ClassMeta, ClassMeta.Builder, ClassMetaOrBuilder>
        getClassMetaFieldBuilder() {
            if (classMetaBuilder_ == null) {
                // Hands the current list to the field builder together with the ownership bit, so
                // it knows whether it may change the list in place or must copy it. Parent and
                // cleanliness are passed along so that changes propagate upward.
                classMetaBuilder_ = new RepeatedFieldBuilderV3<ClassMeta, ClassMeta.Builder, ClassMetaOrBuilder>(
                        classMeta_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // Nulling the list makes sure no list-mode path is used again; every method tests
                // classMetaBuilder_ first.
                classMeta_ = null;
            }
            return classMetaBuilder_;
        }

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
     * The shared empty message. newBuilder, toBuilder, mergeFrom and getDefaultInstance compare
     * against it or start from it.
     */
    private static final Metadata DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Metadata();
    }

    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The single parser behind every parseFrom, parseDelimitedFrom and stream mergeFrom;
     * parsePartialFrom always builds through the stream constructor.
     */
    private static final Parser<Metadata>
            PARSER = new AbstractParser<Metadata>() {
        @Override
        public Metadata parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Metadata(input, extensionRegistry);
        }
    };

    public static Parser<Metadata> parser() {
        return PARSER;
    }

    @Override
    public Parser<Metadata> getParserForType() {
        return PARSER;
    }

    @Override
    public Metadata getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
