/*
 * Holds an immutable protobuf message whose one field is a repeated list of ClassUser messages
 * under field number 1, plus any unknown fields kept from the wire. Bytes enter through the static
 * parseFrom methods, which go to PARSER and then to the private stream constructor; its loop reads
 * each tag 10 entry into a list and then seals that list. The nested Builder keeps the entries
 * either in a plain java.util.List or, once a nested-builder accessor is used, in a
 * RepeatedFieldBuilderV3, and every Builder method checks which of the two is live. buildPartial
 * hands the list to a new message, and writeTo and getSerializedSize emit each entry as a
 * length-delimited field 1.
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
import java.util.List;

/**
 * Protobuf type {@code com.galtabex.live.discuss.packet.DownClassUserBanPacket}
 */
public final class DownClassUserBanPacket extends GeneratedMessageV3
        implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.discuss.packet.DownClassUserBanPacket)
        DownClassUserBanPacketOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Wire field number of classUsers; the parser's tag 10 is (1 << 3) | 2, meaning field 1 with
     * the length-delimited wire type.
     */
    public static final int CLASSUSERS_FIELD_NUMBER = 1;

    // Use DownClassUserBanPacket.newBuilder() to construct.
    private DownClassUserBanPacket(GeneratedMessageV3.Builder<?> builder) {
        // Sets only the base state; buildPartial assigns classUsers_ right after this returns, so
        // the field stays null until then.
        super(builder);
    }

    private DownClassUserBanPacket() {
        // Starts from the shared empty list so that the default message, and a stream with no
        // field 1, never yield a null list.
        classUsers_ = java.util.Collections.emptyList();
    }

    @java.lang.Override
    protected Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new DownClassUserBanPacket();
    }

    @java.lang.Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    private DownClassUserBanPacket(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // this() puts the empty list in first, so the parsed message keeps it when no tag 10
        // appears.
        this();
        // A null registry is refused up front instead of failing later inside readMessage.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 0x1 records that classUsers_ has been swapped for a private ArrayList during this
        // parse; the finally block reads it to decide whether to seal the list.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input, and case 0 ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Each tag 10 record appends one ClassUser, so entries pile up in wire order;
                    // for example three tag 10 records give a list of size 3.
                    case 10: {
                        // The ArrayList is made only on the first entry, so a message with no
                        // entries keeps the shared empty list and allocates nothing.
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                            classUsers_ = new java.util.ArrayList<ClassUser>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        classUsers_.add(
                                input.readMessage(ClassUser.parser(), extensionRegistry));
                        break;
                    }
                    default: {
                        // Any other tag is kept in unknownFields so it survives re-serializing;
                        // parseUnknownField returns false on an end-group tag, which also stops
                        // the loop.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this partly filled object lets callers such as Builder.mergeFrom recover
            // what was read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Plain I/O errors are wrapped so callers see one exception type, still carrying the
            // partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so the list is read-only either way; with no entry
            // read the list is still the immutable empty one and needs no wrapping.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                classUsers_ = java.util.Collections.unmodifiableList(classUsers_);
            }
            // Unknown fields are frozen here, so the message stays immutable even when parsing
            // stopped early.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor comes from PacketEntity and drives the base class's reflection, text form
        // and generic merge.
        return PacketEntity.internal_static_message_DownClassUserBanPacket_descriptor;
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table lets the base class's reflective getField and setField reach
        // classUsers through the public accessors.
        return PacketEntity.internal_static_message_DownClassUserBanPacket_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        DownClassUserBanPacket.class, Builder.class);
    }

    /**
     * Read-only after construction: it holds the shared empty list, the list the parser sealed, or
     * the list handed over by Builder.buildPartial.
     */
    private List<ClassUser> classUsers_;

    /**
     * <pre>
     * 多个禁言用户信息
     * </pre>
     *
     * <code>repeated .message.ClassUser classUsers = 1;</code>
     */
    public List<ClassUser> getClassUsersList() {
        // Returns the stored list itself, with no copy.
        return classUsers_;
    }

    /**
     * <pre>
     * 多个禁言用户信息
     * </pre>
     *
     * <code>repeated .message.ClassUser classUsers = 1;</code>
     */
    public List<? extends ClassUserOrBuilder>
    getClassUsersOrBuilderList() {
        // The same list serves as the OrBuilder view, because each ClassUser is also its own
        // ClassUserOrBuilder.
        return classUsers_;
    }

    /**
     * <pre>
     * 多个禁言用户信息
     * </pre>
     *
     * <code>repeated .message.ClassUser classUsers = 1;</code>
     */
    public int getClassUsersCount() {
        return classUsers_.size();
    }

    /**
     * <pre>
     * 多个禁言用户信息
     * </pre>
     *
     * <code>repeated .message.ClassUser classUsers = 1;</code>
     */
    public ClassUser getClassUsers(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
        return classUsers_.get(index);
    }

    /**
     * <pre>
     * 多个禁言用户信息
     * </pre>
     *
     * <code>repeated .message.ClassUser classUsers = 1;</code>
     */
    public ClassUserOrBuilder getClassUsersOrBuilder(
            int index) {
        return classUsers_.get(index);
    }

    /**
     * -1 means not yet checked, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * There are no required fields, so the first call caches 1 and every later call returns true
     * at the first check.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Entries are written in list order, each as tag 10, a varint length and the nested bytes,
        // with unknown fields last, so parsing the output gives back the same order.
        for (int i = 0; i < classUsers_.size(); i++) {
            output.writeMessage(1, classUsers_.get(i));
        }
        unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // memoizedSize starts at -1 in the base class; because the message cannot change, the
        // first computed size is cached and reused.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < classUsers_.size(); i++) {
            // computeMessageSize counts the one-byte tag, the varint length prefix and the nested
            // size; a 5-byte ClassUser adds 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, classUsers_.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @java.lang.Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DownClassUserBanPacket)) {
            // An object of another type falls through to the base class comparison.
            return super.equals(obj);
        }
        DownClassUserBanPacket other = (DownClassUserBanPacket) obj;

        boolean result = true;
        // Lists compare element by element in order, so the same users in a different order are
        // not equal.
        result = result && getClassUsersList()
                .equals(other.getClassUsersList());
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    @java.lang.Override
    public int hashCode() {
        // 0 marks a hash not yet computed; a hash that really works out to 0 is recomputed on each
        // call and gives the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // The field adds to the hash only when non-empty, so any two messages with empty lists
        // hash alike, in step with equals.
        if (getClassUsersCount() > 0) {
            hash = (37 * hash) + CLASSUSERS_FIELD_NUMBER;
            hash = (53 * hash) + getClassUsersList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static DownClassUserBanPacket parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The byte-based parseFrom forms all go through PARSER and throw
        // InvalidProtocolBufferException on malformed input.
        return PARSER.parseFrom(data);
    }

    public static DownClassUserBanPacket parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownClassUserBanPacket parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownClassUserBanPacket parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownClassUserBanPacket parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownClassUserBanPacket parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownClassUserBanPacket parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException lets stream failures surface as IOException instead of wrapping
        // them.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DownClassUserBanPacket parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static DownClassUserBanPacket parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length first and then exactly that many bytes, so several messages can
        // follow one another in one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DownClassUserBanPacket parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DownClassUserBanPacket parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DownClassUserBanPacket parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starting from the default instance makes toBuilder return a fresh empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DownClassUserBanPacket prototype) {
        // Copies the prototype's entries into a new Builder; the prototype itself is immutable and
        // is not changed by later builder edits.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is passed on so that edits made here can mark the enclosing builder as
        // changed.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * 禁言信息
     * </pre>
     * <p>
     * Protobuf type {@code com.galtabex.live.discuss.packet.DownClassUserBanPacket}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.discuss.packet.DownClassUserBanPacket)
            DownClassUserBanPacketOrBuilder {
        /**
         * Bit 0x1 set means classUsers_ is an ArrayList this builder owns and may change; clear
         * means the list may be shared with a built or merged message and must be copied before
         * any edit.
         */
        private int bitField0_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return PacketEntity.internal_static_message_DownClassUserBanPacket_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return PacketEntity.internal_static_message_DownClassUserBanPacket_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DownClassUserBanPacket.class, Builder.class);
        }

        private Builder() {
            // alwaysUseFieldBuilders is a runtime switch; when it is on, the
            // RepeatedFieldBuilderV3 is made at once instead of on demand.
            maybeForceBuilderInitialization();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
                getClassUsersFieldBuilder();
            }
        }

        public Builder clear() {
            super.clear();
            // With no field builder the list goes back to the shared empty one and the ownership
            // bit is dropped; with one, its entries are cleared in place.
            if (classUsersBuilder_ == null) {
                classUsers_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                classUsersBuilder_.clear();
            }
            return this;
        }

        public Descriptors.Descriptor
        getDescriptorForType() {
            return PacketEntity.internal_static_message_DownClassUserBanPacket_descriptor;
        }

        public DownClassUserBanPacket getDefaultInstanceForType() {
            return DownClassUserBanPacket.getDefaultInstance();
        }

        public DownClassUserBanPacket build() {
            DownClassUserBanPacket result = buildPartial();
            // The message's isInitialized always returns true, so this check never throws and
            // build returns what buildPartial does.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public DownClassUserBanPacket buildPartial() {
            DownClassUserBanPacket result = new DownClassUserBanPacket(this);
            int from_bitField0_ = bitField0_;
            if (classUsersBuilder_ == null) {
                // Sealing the list and dropping the ownership bit hands it to the message; the
                // next edit on this builder copies it through ensureClassUsersIsMutable, so the
                // built message never sees later changes.
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    classUsers_ = java.util.Collections.unmodifiableList(classUsers_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.classUsers_ = classUsers_;
            } else {
                // The field builder produces the list from its current entries, building any
                // nested ClassUser builders.
                result.classUsers_ = classUsersBuilder_.build();
            }
            onBuilt();
            return result;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        public Builder mergeFrom(Message other) {
            // Same-type messages take the typed path below; any other message goes through the
            // base class's descriptor-driven merge.
            if (other instanceof DownClassUserBanPacket) {
                return mergeFrom((DownClassUserBanPacket) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(DownClassUserBanPacket other) {
            // The default instance has no entries and no unknown fields, so merging it changes
            // nothing.
            if (other == DownClassUserBanPacket.getDefaultInstance()) return this;
            if (classUsersBuilder_ == null) {
                if (!other.classUsers_.isEmpty()) {
                    // An empty builder shares the other list instead of copying it, and clearing
                    // the bit forces a copy on the next edit; merging a 3-entry message into an
                    // empty builder costs no copy, while merging it into a 2-entry builder appends
                    // to give 5.
                    if (classUsers_.isEmpty()) {
                        classUsers_ = other.classUsers_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureClassUsersIsMutable();
                        classUsers_.addAll(other.classUsers_);
                    }
                    onChanged();
                }
            } else {
                if (!other.classUsers_.isEmpty()) {
                    // An empty field builder is thrown away and the other list is shared, the same
                    // shortcut as above; a new field builder is made at once only under
                    // alwaysUseFieldBuilders.
                    if (classUsersBuilder_.isEmpty()) {
                        classUsersBuilder_.dispose();
                        classUsersBuilder_ = null;
                        classUsers_ = other.classUsers_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        classUsersBuilder_ =
                                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders
                                        ? getClassUsersFieldBuilder() : null;
                    } else {
                        classUsersBuilder_.addAllMessages(other.classUsers_);
                    }
                }
            }
            // Unknown fields from the other message are merged too, so they are kept when this
            // builder is built and written.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            // No field is required, so a builder is always ready to build.
            return true;
        }

        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            DownClassUserBanPacket parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the partly read message is still merged in the finally block,
                // so entries read before the failure stay in this builder; the error is then
                // rethrown as its underlying IOException when there is one.
                parsedMessage = (DownClassUserBanPacket) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Live only while classUsersBuilder_ is null; once the field builder is made this becomes
         * null and the field builder holds the entries.
         */
        private List<ClassUser> classUsers_ = java.util.Collections.emptyList();

        /**
         * Copy-on-write: the first edit after sharing copies the entries into a new ArrayList and
         * sets the bit, so later edits skip the copy.
         */
        private void ensureClassUsersIsMutable() {
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                classUsers_ = new java.util.ArrayList<ClassUser>(classUsers_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until a nested-builder accessor or alwaysUseFieldBuilders creates it; from then on
         * every accessor goes through it.
         */
        private RepeatedFieldBuilderV3<
                ClassUser, ClassUser.Builder, ClassUserOrBuilder> classUsersBuilder_;

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public List<ClassUser> getClassUsersList() {
            if (classUsersBuilder_ == null) {
                // Wrapped so callers cannot change the builder's own list through this getter.
                return java.util.Collections.unmodifiableList(classUsers_);
            } else {
                return classUsersBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public int getClassUsersCount() {
            if (classUsersBuilder_ == null) {
                return classUsers_.size();
            } else {
                return classUsersBuilder_.getCount();
            }
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public ClassUser getClassUsers(int index) {
            if (classUsersBuilder_ == null) {
                return classUsers_.get(index);
            } else {
                return classUsersBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public Builder setClassUsers(
                int index, ClassUser value) {
            if (classUsersBuilder_ == null) {
                // Null is rejected before the list is copied, so a failing call leaves the builder
                // as it was.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureClassUsersIsMutable();
                classUsers_.set(index, value);
                onChanged();
            } else {
                classUsersBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public Builder setClassUsers(
                int index, ClassUser.Builder builderForValue) {
            if (classUsersBuilder_ == null) {
                ensureClassUsersIsMutable();
                // build() runs before the value is stored, so later changes to builderForValue do
                // not reach this list.
                classUsers_.set(index, builderForValue.build());
                onChanged();
            } else {
                classUsersBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public Builder addClassUsers(ClassUser value) {
            if (classUsersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureClassUsersIsMutable();
                classUsers_.add(value);
                onChanged();
            } else {
                classUsersBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public Builder addClassUsers(
                int index, ClassUser value) {
            if (classUsersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureClassUsersIsMutable();
                // index may equal the current count, which appends; a larger index throws
                // IndexOutOfBoundsException.
                classUsers_.add(index, value);
                onChanged();
            } else {
                classUsersBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public Builder addClassUsers(
                ClassUser.Builder builderForValue) {
            if (classUsersBuilder_ == null) {
                ensureClassUsersIsMutable();
                classUsers_.add(builderForValue.build());
                onChanged();
            } else {
                classUsersBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public Builder addClassUsers(
                int index, ClassUser.Builder builderForValue) {
            if (classUsersBuilder_ == null) {
                ensureClassUsersIsMutable();
                classUsers_.add(index, builderForValue.build());
                onChanged();
            } else {
                classUsersBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public Builder addAllClassUsers(
                Iterable<? extends ClassUser> values) {
            if (classUsersBuilder_ == null) {
                ensureClassUsersIsMutable();
                // AbstractMessageLite.Builder.addAll rejects null elements with a
                // NullPointerException.
                AbstractMessageLite.Builder.addAll(
                        values, classUsers_);
                onChanged();
            } else {
                classUsersBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public Builder clearClassUsers() {
            if (classUsersBuilder_ == null) {
                // The bit must drop here because the shared empty list cannot be changed; the next
                // edit then copies it into a new ArrayList.
                classUsers_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                classUsersBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public Builder removeClassUsers(int index) {
            if (classUsersBuilder_ == null) {
                ensureClassUsersIsMutable();
                classUsers_.remove(index);
                onChanged();
            } else {
                classUsersBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public ClassUser.Builder getClassUsersBuilder(
                int index) {
            // Switches this builder into field-builder mode for good; from then on entries are
            // kept as nested ClassUser builders.
            return getClassUsersFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public ClassUserOrBuilder getClassUsersOrBuilder(
                int index) {
            if (classUsersBuilder_ == null) {
                return classUsers_.get(index);
            } else {
                return classUsersBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public List<? extends ClassUserOrBuilder>
        getClassUsersOrBuilderList() {
            if (classUsersBuilder_ != null) {
                return classUsersBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(classUsers_);
            }
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public ClassUser.Builder addClassUsersBuilder() {
            // Appends a builder seeded from the default ClassUser; edits made to it show up when
            // this builder builds.
            return getClassUsersFieldBuilder().addBuilder(
                    ClassUser.getDefaultInstance());
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public ClassUser.Builder addClassUsersBuilder(
                int index) {
            return getClassUsersFieldBuilder().addBuilder(
                    index, ClassUser.getDefaultInstance());
        }

        /**
         * <pre>
         * 多个禁言用户信息
         * </pre>
         *
         * <code>repeated .message.ClassUser classUsers = 1;</code>
         */
        public List<ClassUser.Builder>
        getClassUsersBuilderList() {
            return getClassUsersFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                ClassUser, ClassUser.Builder, ClassUserOrBuilder>
        getClassUsersFieldBuilder() {
            if (classUsersBuilder_ == null) {
                // Passes the plain list, whether this builder owns it (so the field builder knows
                // whether to copy before editing), the parent for change notices, and isClean so
                // it knows whether to report changes at once.
                classUsersBuilder_ = new RepeatedFieldBuilderV3<
                        ClassUser, ClassUser.Builder, ClassUserOrBuilder>(
                        classUsers_,
                        ((bitField0_ & 0x00000001) == 0x00000001),
                        getParentForChildren(),
                        isClean());
                // Nulling the plain list leaves the field builder as the only holder of entries,
                // which every accessor relies on by testing classUsersBuilder_.
                classUsers_ = null;
            }
            return classUsersBuilder_;
        }

        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        // @@protoc_insertion_point(builder_scope:com.galtabex.live.discuss.packet.DownClassUserBanPacket)
    }

    // @@protoc_insertion_point(class_scope:com.galtabex.live.discuss.packet.DownClassUserBanPacket)
    private static final DownClassUserBanPacket DEFAULT_INSTANCE;

    static {
        // Made with the no-arg constructor, so it holds the empty list; toBuilder and mergeFrom
        // compare against it by identity.
        DEFAULT_INSTANCE = new DownClassUserBanPacket();
    }

    public static DownClassUserBanPacket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<DownClassUserBanPacket>
            PARSER = new AbstractParser<DownClassUserBanPacket>() {
        public DownClassUserBanPacket parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each call builds a new message straight from the stream; a null registry throws
            // NullPointerException in that constructor.
            return new DownClassUserBanPacket(input, extensionRegistry);
        }
    };

    public static Parser<DownClassUserBanPacket> parser() {
        return PARSER;
    }

    @java.lang.Override
    public Parser<DownClassUserBanPacket> getParserForType() {
        return PARSER;
    }

    public DownClassUserBanPacket getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
