/*
 * Holds one immutable message with four fields: a UTF-8 session id, an ordered list of TargetRole
 * messages, and optional ExternalType and External sub-messages. Bytes come in through the static
 * parseFrom and parseDelimitedFrom overloads. Each of them hands off to PARSER, which runs the
 * private stream constructor to read tags until the input ends. Bytes go out through writeTo and
 * getSerializedSize, which both skip fields still at their default. The nested Builder keeps
 * mutable copies of the same fields, either as plain values or through lazily created field
 * builders, and buildPartial copies them into a new message. The session id is held as either a
 * String or a ByteString and is converted on first use in the other form, with that form then
 * cached.
 */
package com.galtabex.live.model.proto.message;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.galtabex.live.model.proto.message.UpExternal}
 */
public final class UpExternal extends
        GeneratedMessageV3 implements
        UpExternalOrBuilder {
    /**
     * Field numbers used on the wire and mixed into hashCode. A tag is the field number shifted
     * left by three, ORed with wire type 2 for length-delimited data, so field 4 gives 4<<3|2 =
     * 34.
     */
    public static final int SESSIONID_FIELD_NUMBER = 1;
    public static final int TARGETROLE_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 3;
    public static final int EXTERNAL_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message returned by getDefaultInstance; toBuilder checks for it by identity and
     * skips the merge step.
     */
    private static final UpExternal DEFAULT_INSTANCE = new UpExternal();
    /**
     * Single parser behind every static parseFrom overload and Builder.mergeFrom. parsePartialFrom
     * builds the message through the stream constructor and does not run an initialization check
     * itself.
     */
    private static final Parser<UpExternal> PARSER = new AbstractParser<UpExternal>() {
        @Override
        public UpExternal parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new UpExternal(input, extensionRegistry);
        }
    };
    /**
     * Cache for isInitialized: -1 means not yet checked, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds a String or a ByteString. The getters replace it with the other form after
     * construction, and volatile makes that swap visible across threads.
     */
    private volatile Object sessionId_;
    /**
     * The constructors and buildPartial always give it a list, empty when no entries were read or
     * added, so callers need no null check.
     */
    private List<TargetRole> targetRole_;
    /**
     * Null means the field is unset; getType and getExternal return the default instance in that
     * case, and hasType and hasExternal test for null.
     */
    private ExternalType type_;
    private External external_;

    // Use UpExternal.newBuilder() to construct.
    private UpExternal(GeneratedMessageV3.Builder<?> builder) {
        // Used only by Builder.buildPartial, which assigns every field right after this call.
        super(builder);
    }

    /**
     * Defaults for an empty message. type_ and external_ are left null, which marks them unset.
     */
    private UpExternal() {
        sessionId_ = "";
        targetRole_ = Collections.emptyList();
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Lets the runtime create a fresh empty instance when it builds messages reflectively.
        return new UpExternal();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Fields read from the wire whose numbers this type does not know; writeTo writes them
        // back so they survive a round trip.
        return this.unknownFields;
    }

    private UpExternal(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Chaining to this() first puts every field at its default, so a field missing from the
        // input keeps the empty value.
        this();
        // The registry is rejected up front because it is passed to readMessage for each nested
        // field.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 0 records that targetRole_ has been replaced with a fresh ArrayList, so a second
        // entry appends instead of allocating again, and the finally block knows to wrap the list.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is field 1 (1<<3) with wire type 2. readStringRequireUtf8 rejects
                    // invalid UTF-8. If the field appears twice, the later value replaces the
                    // earlier one.
                    case 10: {
                        String s = input.readStringRequireUtf8();

                        sessionId_ = s;
                        break;
                    }
                    // Tag 18 is field 2. The first entry swaps the shared empty list for a new
                    // ArrayList, and every later entry is appended, so wire order is kept. For
                    // example, three entries give a list of size 3 in the order they were read.
                    case 18: {
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            targetRole_ = new ArrayList<TargetRole>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        targetRole_.add(
                                input.readMessage(TargetRole.parser(), extensionRegistry));
                        break;
                    }
                    // Tag 26 is field 3. If type was already read, the new occurrence is merged
                    // into the earlier value through its builder instead of replacing it, so parts
                    // of the field split across occurrences combine.
                    case 26: {
                        ExternalType.Builder subBuilder = null;
                        if (type_ != null) {
                            subBuilder = type_.toBuilder();
                        }
                        type_ = input.readMessage(ExternalType.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(type_);
                            type_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Tag 34 is field 4, handled exactly like field 3: a repeated occurrence is
                    // merged into the value read before.
                    case 34: {
                        External.Builder subBuilder = null;
                        if (external_ != null) {
                            subBuilder = external_.toBuilder();
                        }
                        external_ = input.readMessage(External.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(external_);
                            external_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Any other tag is kept in unknownFields. parseUnknownField returns false on
                    // an end-group tag, and that stops the loop.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are wrapped in the protobuf exception type, with the partial
            // message attached the same way.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // The finally block runs on success and on failure, so even a partial message gets an
            // unmodifiable list and its unknown fields.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                targetRole_ = Collections.unmodifiableList(targetRole_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Descriptor held in UpMsg. Reflection and hashCode use it.
        return UpMsg.internal_static_message_UpExternal_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared accessor table to this class and its Builder on first use, so
        // reflective get and set calls can find the fields.
        return UpMsg.internal_static_message_UpExternal_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        UpExternal.class, Builder.class);
    }

    /**
     * <code>string sessionId = 1;</code>
     *
     * @return The sessionId.
     */
    @Override
    public String getSessionId() {
        // A ByteString here was checked as UTF-8 when it was parsed or set, so decoding it loses
        // nothing. The decoded String is cached, and later calls return it directly.
        Object ref = sessionId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            sessionId_ = s;
            return s;
        }
    }

    /**
     * <code>string sessionId = 1;</code>
     *
     * @return The bytes for sessionId.
     */
    @Override
    public ByteString
    getSessionIdBytes() {
        // Encodes the String once and caches the bytes. writeTo and getSerializedSize call this,
        // so after serialization the field holds the ByteString form.
        Object ref = sessionId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            sessionId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>repeated .message.TargetRole targetRole = 2;</code>
     */
    @Override
    public List<TargetRole> getTargetRoleList() {
        // Returns the held list itself, without a copy. The parser and buildPartial wrap lists
        // they fill as unmodifiable.
        return targetRole_;
    }

    /**
     * <code>repeated .message.TargetRole targetRole = 2;</code>
     */
    @Override
    public List<? extends TargetRoleOrBuilder>
    getTargetRoleOrBuilderList() {
        return targetRole_;
    }

    /**
     * <code>repeated .message.TargetRole targetRole = 2;</code>
     */
    @Override
    public int getTargetRoleCount() {
        // Reads the size of the same list the other getters return.
        return targetRole_.size();
    }

    /**
     * <code>repeated .message.TargetRole targetRole = 2;</code>
     */
    @Override
    public TargetRole getTargetRole(int index) {
        // An index outside 0 to count minus one makes List.get throw IndexOutOfBoundsException.
        return targetRole_.get(index);
    }

    /**
     * <code>repeated .message.TargetRole targetRole = 2;</code>
     */
    @Override
    public TargetRoleOrBuilder getTargetRoleOrBuilder(
            int index) {
        return targetRole_.get(index);
    }

    /**
     * <code>.message.ExternalType type = 3;</code>
     *
     * @return Whether the type field is set.
     */
    @Override
    public boolean hasType() {
        // Presence is tracked by null alone. A type set to an all-default ExternalType still
        // counts as present here and is still written.
        return type_ != null;
    }

    /**
     * <code>.message.ExternalType type = 3;</code>
     *
     * @return The type.
     */
    @Override
    public ExternalType getType() {
        // Never returns null, so callers can chain getters on an unset field.
        return type_ == null ? ExternalType.getDefaultInstance() : type_;
    }

    /**
     * <code>.message.ExternalType type = 3;</code>
     */
    @Override
    public ExternalTypeOrBuilder getTypeOrBuilder() {
        // The message is immutable, so the value itself serves as the read-only view.
        return getType();
    }

    /**
     * <code>.message.External external = 4;</code>
     *
     * @return Whether the external field is set.
     */
    @Override
    public boolean hasExternal() {
        return external_ != null;
    }

    /**
     * <code>.message.External external = 4;</code>
     *
     * @return The external.
     */
    @Override
    public External getExternal() {
        return external_ == null ? External.getDefaultInstance() : external_;
    }

    /**
     * <code>.message.External external = 4;</code>
     */
    @Override
    public ExternalOrBuilder getExternalOrBuilder() {
        return getExternal();
    }

    /**
     * Nothing in this message can fail the check, so the first call stores 1 and later calls
     * return from the cache.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty session id is the default and is not written. getSessionIdBytes also caches the
        // bytes, so writeString receives a ByteString. Fields go out in field-number order, and
        // each TargetRole gets its own tag 18 and length prefix.
        if (!getSessionIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, sessionId_);
        }
        for (int i = 0; i < targetRole_.size(); i++) {
            output.writeMessage(2, targetRole_.get(i));
        }
        // Written whenever it is set, even if it equals the default instance, which matches
        // hasType.
        if (type_ != null) {
            output.writeMessage(3, getType());
        }
        if (external_ != null) {
            output.writeMessage(4, getExternal());
        }
        // Unknown fields are written last, after all known fields.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize of -1 means not yet computed. The message cannot change, so the first
        // result stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each condition mirrors writeTo; if they differed, length prefixes written by an
        // enclosing message would not match the bytes. For example, a session id "ab" costs one
        // tag byte, one length byte and two data bytes, 4 in total.
        if (!getSessionIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, sessionId_);
        }
        // Each list entry adds its own tag, its length varint and its encoded size.
        for (int i = 0; i < targetRole_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, targetRole_.get(i));
        }
        if (type_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getType());
        }
        if (external_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(4, getExternal());
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares the decoded strings, so a message holding the id as a String equals one holding the
     * same text as a ByteString.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UpExternal)) {
            // Anything that is not an UpExternal falls back to the base-class comparison.
            return super.equals(obj);
        }
        UpExternal other = (UpExternal) obj;

        if (!getSessionId()
                .equals(other.getSessionId())) {
            return false;
        }
        if (!getTargetRoleList()
                .equals(other.getTargetRoleList())) {
            return false;
        }
        // Presence is compared first, so an unset type and a type set to the default instance are
        // not equal.
        if (hasType() != other.hasType()) {
            return false;
        }
        if (hasType()) {
            if (!getType()
                    .equals(other.getType())) {
                return false;
            }
        }
        if (hasExternal() != other.hasExternal()) {
            return false;
        }
        if (hasExternal()) {
            if (!getExternal()
                    .equals(other.getExternal())) {
                return false;
            }
        }
        // Unknown fields take part too, so two messages with equal known fields but different
        // extra fields differ.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed. A hash that actually comes out as 0 is simply recomputed on
        // each call, with the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from the descriptor hash. Each field mixes in its field number and then its
        // value, using different multipliers. The session id is always mixed in, while the list
        // and the sub-messages are mixed in only when present or non-empty, consistent with
        // equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + SESSIONID_FIELD_NUMBER;
        hash = (53 * hash) + getSessionId()
                .hashCode();
        if (getTargetRoleCount() > 0) {
            hash = (37 * hash) + TARGETROLE_FIELD_NUMBER;
            hash = (53 * hash) + getTargetRoleList()
                    .hashCode();
        }
        if (hasType()) {
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + getType()
                    .hashCode();
        }
        if (hasExternal()) {
            hash = (37 * hash) + EXTERNAL_FIELD_NUMBER;
            hash = (53 * hash) + getExternal()
                    .hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload hands off to PARSER, which parses and then checks isInitialized;
     * that check always passes for this type.
     */
    public static UpExternal parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpExternal parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpExternal parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpExternal parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpExternal parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpExternal parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The InputStream and CodedInputStream overloads use parseWithIOException, so plain I/O errors
     * reach the caller as IOException rather than wrapped.
     */
    public static UpExternal parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UpExternal parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * The delimited forms read a varint length first and then exactly that many bytes, which lets
     * several messages share one stream.
     */
    public static UpExternal parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static UpExternal parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static UpExternal parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UpExternal parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Hands off to the static newBuilder, so the reflective path gets the same empty builder.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance returns a new Builder without merging, so this is an
        // empty builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UpExternal prototype) {
        // Merge rules apply to the prototype: its empty session id is skipped, but the builder
        // starts empty, so the result equals the prototype.
        return DEFAULT_INSTANCE.toBuilder()
                .mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Any other instance is merged into the new builder field by field; the default instance
        // needs no merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder()
                .mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its changes to that parent, so an enclosing builder sees
        // edits made through this nested one.
        Builder builder = new Builder(parent);
        return builder;
    }

    public static UpExternal getDefaultInstance() {
        // Same object every call; newBuilder and toBuilder compare against it by identity.
        return DEFAULT_INSTANCE;
    }

    public static Parser<UpExternal> parser() {
        // Exposes the shared parser; the private stream constructor is not callable from outside.
        return PARSER;
    }

    @Override
    public Parser<UpExternal> getParserForType() {
        return PARSER;
    }

    @Override
    public UpExternal getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.UpExternal}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            UpExternalOrBuilder {
        /**
         * Bit 0 set means targetRole_ is an ArrayList owned only by this builder. When clear, the
         * list may be shared with a built message and must be copied before any write.
         */
        private int bitField0_;
        /**
         * Same two-form storage as in the message: a String or a UTF-8-checked ByteString.
         */
        private Object sessionId_ = "";
        private List<TargetRole> targetRole_ = Collections.emptyList();
        /**
         * Once created, this field builder owns the list and targetRole_ is set to null. Every
         * list accessor first checks which of the two holds the data.
         */
        private RepeatedFieldBuilderV3<
                TargetRole, TargetRole.Builder, TargetRoleOrBuilder> targetRoleBuilder_;
        /**
         * While typeBuilder_ exists, type_ is null and the field builder holds the value; the same
         * rule applies to external_ and externalBuilder_.
         */
        private ExternalType type_;
        private SingleFieldBuilderV3<
                ExternalType, ExternalType.Builder, ExternalTypeOrBuilder> typeBuilder_;
        private External external_;
        private SingleFieldBuilderV3<
                External, External.Builder, ExternalOrBuilder> externalBuilder_;

        // Construct using com.galtabex.live.model.proto.message.UpExternal.newBuilder()
        private Builder() {
            // Both constructors run this, so field-builder mode is chosen the same way whether or
            // not there is a parent.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // Same descriptor as the message type, so reflection on a builder and on a message
            // sees the same fields.
            return UpMsg.internal_static_message_UpExternal_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return UpMsg.internal_static_message_UpExternal_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UpExternal.class, Builder.class);
        }

        private void maybeForceBuilderInitialization() {
            // alwaysUseFieldBuilders comes from the protobuf runtime; when it is set, the list
            // field builder is created at once instead of on first need.
            if (UpExternal.alwaysUseFieldBuilders) {
                getTargetRoleFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // The base class clears the unknown fields. Each field is then reset according to the
            // mode it is in.
            super.clear();
            sessionId_ = "";
            if (targetRoleBuilder_ == null) {
                targetRole_ = Collections.emptyList();
                // Bit 0 is cleared because the shared empty list must be copied before the next
                // write.
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                targetRoleBuilder_.clear();
            }
            if (typeBuilder_ == null) {
                type_ = null;
            } else {
                type_ = null;
                // The field builder is dropped instead of cleared, so any nested builder handed
                // out earlier no longer feeds into this builder.
                typeBuilder_ = null;
            }
            if (externalBuilder_ == null) {
                external_ = null;
            } else {
                external_ = null;
                externalBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return UpMsg.internal_static_message_UpExternal_descriptor;
        }

        @Override
        public UpExternal getDefaultInstanceForType() {
            return UpExternal.getDefaultInstance();
        }

        @Override
        public UpExternal build() {
            // result.isInitialized() always returns true for this type, so build gives the same
            // result as buildPartial.
            UpExternal result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public UpExternal buildPartial() {
            // The new message receives references to the builder's current values; sessionId_ is
            // shared as is, since both forms are immutable.
            UpExternal result = new UpExternal(this);
            int from_bitField0_ = bitField0_;
            result.sessionId_ = sessionId_;
            if (targetRoleBuilder_ == null) {
                // Hands the list to the message: it is wrapped unmodifiable and bit 0 is cleared,
                // so the next write through this builder copies instead of changing the built
                // message. For example, add two roles, build, then add a third:
                // ensureTargetRoleIsMutable copies the two entries into a new list first, and the
                // built message keeps 2.
                if (((bitField0_ & 0x00000001) != 0)) {
                    targetRole_ = Collections.unmodifiableList(targetRole_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.targetRole_ = targetRole_;
            } else {
                // In field-builder mode, the field builder produces an immutable list of built
                // entries.
                result.targetRole_ = targetRoleBuilder_.build();
            }
            if (typeBuilder_ == null) {
                result.type_ = type_;
            } else {
                // typeBuilder_.build() builds the nested builder's current state into a message.
                result.type_ = typeBuilder_.build();
            }
            if (externalBuilder_ == null) {
                result.external_ = external_;
            } else {
                result.external_ = externalBuilder_.build();
            }
            // onBuilt marks the builder as built for the runtime's change tracking; later edits
            // call onChanged again.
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
            // These reflective overrides pass straight to the base class, which finds each field
            // through the accessor table.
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
                int index,
                Object value) {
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
            // A typed argument takes the direct field-by-field merge; any other message type is
            // merged reflectively by the base class.
            if (other instanceof UpExternal) {
                return mergeFrom((UpExternal) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(UpExternal other) {
            // Merging the default instance changes nothing, so it returns at once without marking
            // the builder changed.
            if (other == UpExternal.getDefaultInstance()) {
                return this;
            }
            // Proto3 merge rules apply: a non-empty session id replaces this one, list entries are
            // appended, sub-messages are merged recursively and unknown fields are combined.
            if (!other.getSessionId()
                    .isEmpty()) {
                sessionId_ = other.sessionId_;
                onChanged();
            }
            if (targetRoleBuilder_ == null) {
                if (!other.targetRole_.isEmpty()) {
                    // When this list is empty, the other message's list is shared without a copy.
                    // Bit 0 is cleared so a later write copies it first.
                    if (targetRole_.isEmpty()) {
                        targetRole_ = other.targetRole_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureTargetRoleIsMutable();
                        targetRole_.addAll(other.targetRole_);
                    }
                    onChanged();
                }
            } else {
                if (!other.targetRole_.isEmpty()) {
                    // An empty field builder is dropped and the other list adopted directly. A new
                    // field builder is made only when alwaysUseFieldBuilders requires one.
                    if (targetRoleBuilder_.isEmpty()) {
                        targetRoleBuilder_.dispose();
                        targetRoleBuilder_ = null;
                        targetRole_ = other.targetRole_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        targetRoleBuilder_ =
                                UpExternal.alwaysUseFieldBuilders
                                        ? getTargetRoleFieldBuilder() : null;
                    } else {
                        // A non-empty field builder gets the other entries appended after its own.
                        targetRoleBuilder_.addAllMessages(other.targetRole_);
                    }
                }
            }
            if (other.hasType()) {
                // Merged rather than set, so fields already present in this builder's type survive
                // unless the other one overrides them.
                mergeType(other.getType());
            }
            if (other.hasExternal()) {
                mergeExternal(other.getExternal());
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field can make this builder incomplete, so this always returns true.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            UpExternal parsedMessage = null;
            try {
                // The whole input is parsed into a temporary message first and then merged into
                // this builder.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // If parsing fails, the entries read before the error are taken from the exception
                // and still merged in the finally block; then the underlying IOException is
                // rethrown. For example, a stream cut off inside field 3 still leaves fields 1 and
                // 2 merged.
                parsedMessage = (UpExternal) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * <code>string sessionId = 1;</code>
         *
         * @return The sessionId.
         */
        @Override
        public String getSessionId() {
            // Same lazy decoding as in the message: a ByteString is decoded once and the String is
            // cached.
            Object ref = sessionId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                sessionId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string sessionId = 1;</code>
         *
         * @return The bytes for sessionId.
         */
        @Override
        public ByteString
        getSessionIdBytes() {
            // Encodes the String once and caches the ByteString for later byte reads.
            Object ref = sessionId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                sessionId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string sessionId = 1;</code>
         *
         * @param value The sessionId to set.
         * @return This builder for chaining.
         */
        public Builder setSessionId(
                String value) {
            // Null is rejected, so the field always holds a String or a ByteString.
            if (value == null) {
                throw new NullPointerException();
            }

            sessionId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string sessionId = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSessionId() {
            // Resets to the default instance's value, which is the empty string and is not written
            // when the message is serialized.
            sessionId_ = getDefaultInstance().getSessionId();
            onChanged();
            return this;
        }

        /**
         * <code>string sessionId = 1;</code>
         *
         * @param value The bytes for sessionId to set.
         * @return This builder for chaining.
         */
        public Builder setSessionIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 rejects invalid UTF-8 with IllegalArgumentException, so
            // getSessionId can later decode these bytes without loss.
            checkByteStringIsUtf8(value);

            sessionId_ = value;
            onChanged();
            return this;
        }

        private void ensureTargetRoleIsMutable() {
            // Copy-on-write: the current list, which may be shared or immutable, is copied into a
            // new ArrayList once, and bit 0 then prevents a second copy.
            if (!((bitField0_ & 0x00000001) != 0)) {
                targetRole_ = new ArrayList<TargetRole>(targetRole_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        @Override
        public List<TargetRole> getTargetRoleList() {
            if (targetRoleBuilder_ == null) {
                // A read-only view, so callers cannot change the list behind the bit-0 ownership
                // tracking.
                return Collections.unmodifiableList(targetRole_);
            } else {
                return targetRoleBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        @Override
        public int getTargetRoleCount() {
            if (targetRoleBuilder_ == null) {
                // Reads the count from whichever of the two holds the list.
                return targetRole_.size();
            } else {
                return targetRoleBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        @Override
        public TargetRole getTargetRole(int index) {
            if (targetRoleBuilder_ == null) {
                // An out-of-range index throws from the underlying list or field builder.
                return targetRole_.get(index);
            } else {
                return targetRoleBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public Builder setTargetRole(
                int index, TargetRole value) {
            if (targetRoleBuilder_ == null) {
                // Null is checked here only on the plain-list path; the other path passes the
                // value on to the field builder.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTargetRoleIsMutable();
                targetRole_.set(index, value);
                onChanged();
            } else {
                targetRoleBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public Builder setTargetRole(
                int index, TargetRole.Builder builderForValue) {
            if (targetRoleBuilder_ == null) {
                ensureTargetRoleIsMutable();
                // builderForValue.build() takes a snapshot at call time, so later changes to that
                // builder do not reach this list.
                targetRole_.set(index, builderForValue.build());
                onChanged();
            } else {
                targetRoleBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public Builder addTargetRole(TargetRole value) {
            if (targetRoleBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTargetRoleIsMutable();
                // Appends at the end; the index overloads below insert at a position and shift
                // later entries.
                targetRole_.add(value);
                onChanged();
            } else {
                targetRoleBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public Builder addTargetRole(
                int index, TargetRole value) {
            if (targetRoleBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTargetRoleIsMutable();
                targetRole_.add(index, value);
                onChanged();
            } else {
                targetRoleBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public Builder addTargetRole(
                TargetRole.Builder builderForValue) {
            if (targetRoleBuilder_ == null) {
                ensureTargetRoleIsMutable();
                targetRole_.add(builderForValue.build());
                onChanged();
            } else {
                targetRoleBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public Builder addTargetRole(
                int index, TargetRole.Builder builderForValue) {
            if (targetRoleBuilder_ == null) {
                ensureTargetRoleIsMutable();
                targetRole_.add(index, builderForValue.build());
                onChanged();
            } else {
                targetRoleBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public Builder addAllTargetRole(
                Iterable<? extends TargetRole> values) {
            if (targetRoleBuilder_ == null) {
                ensureTargetRoleIsMutable();
                // Copies the values into the list only after it has been made mutable and owned by
                // this builder.
                AbstractMessageLite.Builder.addAll(
                        values, targetRole_);
                onChanged();
            } else {
                targetRoleBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public Builder clearTargetRole() {
            if (targetRoleBuilder_ == null) {
                // Swaps back to the shared empty list rather than clearing the old one, which may
                // be shared with a built message.
                targetRole_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                targetRoleBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public Builder removeTargetRole(int index) {
            if (targetRoleBuilder_ == null) {
                ensureTargetRoleIsMutable();
                // The list is made mutable first, because it may be the unmodifiable list shared
                // with a built message.
                targetRole_.remove(index);
                onChanged();
            } else {
                targetRoleBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public TargetRole.Builder getTargetRoleBuilder(
                int index) {
            // Switches this builder to field-builder mode for the list, and it stays there. Edits
            // through the returned builder show up in the next build.
            return getTargetRoleFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        @Override
        public TargetRoleOrBuilder getTargetRoleOrBuilder(
                int index) {
            if (targetRoleBuilder_ == null) {
                // Plain-list mode returns the stored message; field-builder mode may return a live
                // nested builder.
                return targetRole_.get(index);
            } else {
                return targetRoleBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        @Override
        public List<? extends TargetRoleOrBuilder>
        getTargetRoleOrBuilderList() {
            if (targetRoleBuilder_ != null) {
                return targetRoleBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(targetRole_);
            }
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public TargetRole.Builder addTargetRoleBuilder() {
            // Appends a default TargetRole and returns its builder, so the caller fills in the new
            // entry in place.
            return getTargetRoleFieldBuilder().addBuilder(
                    TargetRole.getDefaultInstance());
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public TargetRole.Builder addTargetRoleBuilder(
                int index) {
            return getTargetRoleFieldBuilder().addBuilder(
                    index, TargetRole.getDefaultInstance());
        }

        /**
         * <code>repeated .message.TargetRole targetRole = 2;</code>
         */
        public List<TargetRole.Builder>
        getTargetRoleBuilderList() {
            // Also forces field-builder mode, because the returned builders must stay linked to
            // this one.
            return getTargetRoleFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                TargetRole, TargetRole.Builder, TargetRoleOrBuilder>
        getTargetRoleFieldBuilder() {
            if (targetRoleBuilder_ == null) {
                // Passes in the current list and whether this builder owns it (bit 0), so the
                // field builder knows whether it must copy before writing. targetRole_ is then
                // nulled, so only one of the two holds the list.
                targetRoleBuilder_ = new RepeatedFieldBuilderV3<
                        TargetRole, TargetRole.Builder, TargetRoleOrBuilder>(
                        targetRole_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                targetRole_ = null;
            }
            return targetRoleBuilder_;
        }

        /**
         * <code>.message.ExternalType type = 3;</code>
         *
         * @return Whether the type field is set.
         */
        @Override
        public boolean hasType() {
            // True when either a value is stored or a field builder exists, even if that builder
            // still holds the default instance.
            return typeBuilder_ != null || type_ != null;
        }

        /**
         * <code>.message.ExternalType type = 3;</code>
         *
         * @return The type.
         */
        @Override
        public ExternalType getType() {
            if (typeBuilder_ == null) {
                // Plain mode returns the stored value or the default instance; builder mode builds
                // from the nested builder.
                return type_ == null ? ExternalType.getDefaultInstance() : type_;
            } else {
                return typeBuilder_.getMessage();
            }
        }

        /**
         * <code>.message.ExternalType type = 3;</code>
         */
        public Builder setType(ExternalType value) {
            if (typeBuilder_ == null) {
                if (value == null) {
                    // Null is rejected only in plain mode; in builder mode the value goes to the
                    // field builder.
                    throw new NullPointerException();
                }
                type_ = value;
                onChanged();
            } else {
                typeBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.message.ExternalType type = 3;</code>
         */
        public Builder setType(
                ExternalType.Builder builderForValue) {
            if (typeBuilder_ == null) {
                // Snapshot of the given builder at call time; later edits to builderForValue are
                // not seen.
                type_ = builderForValue.build();
                onChanged();
            } else {
                typeBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.message.ExternalType type = 3;</code>
         */
        public Builder mergeType(ExternalType value) {
            if (typeBuilder_ == null) {
                if (type_ != null) {
                    // An existing value is merged field by field into a copy; with no prior value,
                    // the argument is taken as is. For example, merging into an unset type yields
                    // exactly the argument.
                    type_ = ExternalType.newBuilder(type_).mergeFrom(value).buildPartial();
                } else {
                    type_ = value;
                }
                onChanged();
            } else {
                typeBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.message.ExternalType type = 3;</code>
         */
        public Builder clearType() {
            if (typeBuilder_ == null) {
                type_ = null;
                onChanged();
            } else {
                type_ = null;
                // The field builder is dropped, so a nested builder handed out earlier is detached
                // and hasType turns false.
                typeBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.message.ExternalType type = 3;</code>
         */
        public ExternalType.Builder getTypeBuilder() {

            // The field counts as set from here on, because hasType sees the non-null field
            // builder even if the caller never edits it.
            onChanged();
            return getTypeFieldBuilder().getBuilder();
        }

        /**
         * <code>.message.ExternalType type = 3;</code>
         */
        @Override
        public ExternalTypeOrBuilder getTypeOrBuilder() {
            if (typeBuilder_ != null) {
                // In builder mode this returns the live nested view, which can change as that
                // builder is edited.
                return typeBuilder_.getMessageOrBuilder();
            } else {
                return type_ == null ?
                        ExternalType.getDefaultInstance() : type_;
            }
        }

        /**
         * <code>.message.ExternalType type = 3;</code>
         */
        private SingleFieldBuilderV3<
                ExternalType, ExternalType.Builder, ExternalTypeOrBuilder>
        getTypeFieldBuilder() {
            if (typeBuilder_ == null) {
                // Seeded with getType(), so an unset field starts from the default instance. type_
                // is then nulled, and only the field builder holds the value.
                typeBuilder_ = new SingleFieldBuilderV3<
                        ExternalType, ExternalType.Builder, ExternalTypeOrBuilder>(
                        getType(),
                        getParentForChildren(),
                        isClean());
                type_ = null;
            }
            return typeBuilder_;
        }

        /**
         * <code>.message.External external = 4;</code>
         *
         * @return Whether the external field is set.
         */
        @Override
        public boolean hasExternal() {
            // Same presence rule as hasType: a stored value or any existing field builder counts
            // as set.
            return externalBuilder_ != null || external_ != null;
        }

        /**
         * <code>.message.External external = 4;</code>
         *
         * @return The external.
         */
        @Override
        public External getExternal() {
            if (externalBuilder_ == null) {
                // Never returns null; an unset field reads as the default External.
                return external_ == null ? External.getDefaultInstance() : external_;
            } else {
                return externalBuilder_.getMessage();
            }
        }

        /**
         * <code>.message.External external = 4;</code>
         */
        public Builder setExternal(External value) {
            if (externalBuilder_ == null) {
                if (value == null) {
                    // Null is rejected only in plain mode; in builder mode the value goes to the
                    // field builder.
                    throw new NullPointerException();
                }
                external_ = value;
                onChanged();
            } else {
                externalBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.message.External external = 4;</code>
         */
        public Builder setExternal(
                External.Builder builderForValue) {
            if (externalBuilder_ == null) {
                // Stores a snapshot built from the given builder at call time.
                external_ = builderForValue.build();
                onChanged();
            } else {
                externalBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.message.External external = 4;</code>
         */
        public Builder mergeExternal(External value) {
            if (externalBuilder_ == null) {
                if (external_ != null) {
                    // Merges into a copy of the existing value, or adopts the argument when
                    // external is unset, the same as mergeType.
                    external_ = External.newBuilder(external_).mergeFrom(value).buildPartial();
                } else {
                    external_ = value;
                }
                onChanged();
            } else {
                externalBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.message.External external = 4;</code>
         */
        public Builder clearExternal() {
            if (externalBuilder_ == null) {
                external_ = null;
                onChanged();
            } else {
                external_ = null;
                // Dropping the field builder detaches any nested builder handed out earlier and
                // makes hasExternal false.
                externalBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.message.External external = 4;</code>
         */
        public External.Builder getExternalBuilder() {

            // The field counts as set from here on, because hasExternal sees the non-null field
            // builder.
            onChanged();
            return getExternalFieldBuilder().getBuilder();
        }

        /**
         * <code>.message.External external = 4;</code>
         */
        @Override
        public ExternalOrBuilder getExternalOrBuilder() {
            if (externalBuilder_ != null) {
                // In builder mode this returns the live nested view; otherwise the stored value or
                // the default.
                return externalBuilder_.getMessageOrBuilder();
            } else {
                return external_ == null ?
                        External.getDefaultInstance() : external_;
            }
        }

        /**
         * <code>.message.External external = 4;</code>
         */
        private SingleFieldBuilderV3<
                External, External.Builder, ExternalOrBuilder>
        getExternalFieldBuilder() {
            if (externalBuilder_ == null) {
                // Seeded from getExternal(), after which external_ is nulled so only the field
                // builder holds the value.
                externalBuilder_ = new SingleFieldBuilderV3<
                        External, External.Builder, ExternalOrBuilder>(
                        getExternal(),
                        getParentForChildren(),
                        isClean());
                external_ = null;
            }
            return externalBuilder_;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the builder's unknown fields as a whole; mergeUnknownFields below combines
            // them with those already held.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }
}
