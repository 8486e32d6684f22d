/*
 * Holds a protobuf message made of a repeated Window field (number 1) and an int32 error code
 * (number 2), and keeps any unknown fields so they are written out again. Bytes come in through
 * PARSER, which calls the private stream constructor, and go out through writeTo and
 * getSerializedSize. Instances are never changed after construction. All edits happen in Builder,
 * which keeps the window list either as a plain list or, once a nested builder is asked for, in a
 * RepeatedFieldBuilderV3, and buildPartial hands that list to a new message. DEFAULT_INSTANCE is
 * the empty message that every newBuilder call starts from.
 */
package com.galtabex.live.model.proto.teacher.message;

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
 * <pre>
 * 窗口列表--应答
 * </pre>
 *
 * Protobuf type {@code com.galtabex.live.model.proto.teacher.message.DownWindowList}
 */
public  final class DownWindowList extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.model.proto.teacher.message.DownWindowList)
        DownWindowListOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use DownWindowList.newBuilder() to construct.
    private DownWindowList(GeneratedMessageV3.Builder<?> builder) {
        // Only the base state, such as unknown fields, is taken from the builder here;
        // buildPartial assigns windowList_ and errorCode_ after this returns.
        super(builder);
    }
    private DownWindowList() {
        // Starts with the shared empty list so getters never see null; errorCode_ keeps Java's 0,
        // which is also the proto3 default for the field.
        windowList_ = Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Lets the protobuf runtime create a fresh empty instance without going through a builder.
        return new DownWindowList();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    private DownWindowList(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Running this() first leaves windowList_ as the empty list when the input holds no
        // field-1 record.
        this();
        // A null registry is rejected before any bytes are read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 0 records whether windowList_ has already been swapped for a private ArrayList
        // during this parse, so the shared empty list is never added to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Each tag is (field number << 3) | wire type, and 0 means end of input. Field 1
                // as length-delimited (type 2) gives 1<<3|2 = 10, and field 2 as varint (type 0)
                // gives 2<<3|0 = 16.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Any other tag is stored in unknownFields so writeTo can emit it again.
                        // parseUnknownField returns false when the tag ends a group, which stops
                        // the loop. The default label comes before the cases, but that does not
                        // change which label matches.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // The list is allocated only on the first field-1 record.
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            windowList_ = new ArrayList<Window>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        // Each field-1 record appends one Window, so repeated records build the
                        // list in wire order.
                        windowList_.add(
                                input.readMessage(Window.parser(), extensionRegistry));
                        break;
                    }
                    case 16: {

                        // If tag 16 appears more than once, each read overwrites the last, so the
                        // final value wins.
                        errorCode_ = input.readInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly built message is attached to the exception so a caller can recover what
            // was read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Any other I/O failure is wrapped so that callers only see
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // This runs on failure as well, so a partial message handed out through the exception
            // also has an unmodifiable list.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                windowList_ = Collections.unmodifiableList(windowList_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor comes from TeacherLocal and drives reflection. hashCode also mixes it in.
        return TeacherLocal.internal_static_message_DownWindowList_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table is bound to this class and Builder on first use, which reflective get
        // and set calls need.
        return TeacherLocal.internal_static_message_DownWindowList_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        DownWindowList.class, Builder.class);
    }

    /**
     * These field numbers match the tags read in the stream constructor and written in writeTo.
     */
    public static final int WINDOWLIST_FIELD_NUMBER = 1;
    /**
     * Never null. It holds the empty list, a list frozen at the end of parsing, or the list handed
     * over by buildPartial.
     */
    private List<Window> windowList_;

    /**
     * <pre>
     * 窗口列表
     * </pre>
     *
     * <code>repeated .message.Window windowList = 1;</code>
     */
    @Override
    public List<Window> getWindowListList() {
        // Returns the stored list itself, not a copy.
        return windowList_;
    }

    /**
     * <pre>
     * 窗口列表
     * </pre>
     *
     * <code>repeated .message.Window windowList = 1;</code>
     */
    @Override
    public List<? extends WindowOrBuilder>
    getWindowListOrBuilderList() {
        return windowList_;
    }

    /**
     * <pre>
     * 窗口列表
     * </pre>
     *
     * <code>repeated .message.Window windowList = 1;</code>
     */
    @Override
    public int getWindowListCount() {
        return windowList_.size();
    }

    /**
     * <pre>
     * 窗口列表
     * </pre>
     *
     * <code>repeated .message.Window windowList = 1;</code>
     */
    @Override
    public Window getWindowList(int index) {
        // An index outside 0 to count-1 throws IndexOutOfBoundsException from the list.
        return windowList_.get(index);
    }

    /**
     * <pre>
     * 窗口列表
     * </pre>
     *
     * <code>repeated .message.Window windowList = 1;</code>
     */
    @Override
    public WindowOrBuilder getWindowListOrBuilder(
            int index) {
        return windowList_.get(index);
    }

    public static final int ERRORCODE_FIELD_NUMBER = 2;
    /**
     * A value of 0 means unset: writeTo skips it and Builder.mergeFrom does not copy it.
     */
    private int errorCode_;
    /**
     * <pre>
     * 错误码
     * </pre>
     *
     * <code>int32 errorCode = 2;</code>
     */
    @Override
    public int getErrorCode() {
        return errorCode_;
    }

    /**
     * -1 means not yet checked, 1 means initialized and 0 means not. With no required fields, the
     * check always ends at 1.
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
            throws java.io.IOException {
        // Each window is written as a length-delimited field 1 in list order. An empty list writes
        // nothing.
        for (int i = 0; i < windowList_.size(); i++) {
            output.writeMessage(1, windowList_.get(i));
        }
        // Zero is not written, and a reader sees 0 whether or not the field was present.
        if (errorCode_ != 0) {
            output.writeInt32(2, errorCode_);
        }
        // Unknown fields go out last, so fields this class does not know about survive a read and
        // write.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Caching is possible because the message never changes after
        // construction.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < windowList_.size(); i++) {
            // Each window costs a tag byte, a length varint and its body, so a 5-byte Window adds
            // 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, windowList_.get(i));
        }
        if (errorCode_ != 0) {
            // A value of 3 costs 1 tag byte + 1 varint byte = 2 bytes. A negative int32 is
            // sign-extended to a 10-byte varint, so -1 costs 11.
            size += CodedOutputStream
                    .computeInt32Size(2, errorCode_);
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
        // An object of any other type goes to the base class comparison.
        if (!(obj instanceof DownWindowList)) {
            return super.equals(obj);
        }
        DownWindowList other = (DownWindowList) obj;

        // List equality compares element by element in order, so the same windows in a different
        // order are not equal.
        if (!getWindowListList()
                .equals(other.getWindowListList())) return false;
        if (getErrorCode()
                != other.getErrorCode()) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that really works out to 0 is recomputed on each
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // An empty list adds nothing, while the error code is always mixed in, even when it is 0.
        if (getWindowListCount() > 0) {
            hash = (37 * hash) + WINDOWLIST_FIELD_NUMBER;
            hash = (53 * hash) + getWindowListList().hashCode();
        }
        hash = (37 * hash) + ERRORCODE_FIELD_NUMBER;
        hash = (53 * hash) + getErrorCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static DownWindowList parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each byte-based parseFrom goes to PARSER, which throws InvalidProtocolBufferException on
        // malformed data; the initialization check it runs always passes for this type.
        return PARSER.parseFrom(data);
    }
    public static DownWindowList parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DownWindowList parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DownWindowList parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DownWindowList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DownWindowList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DownWindowList parseFrom(InputStream input)
            throws IOException {
        // Stream variants use parseWithIOException, so a plain I/O error reaches the caller as
        // IOException instead of a wrapped parse error.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static DownWindowList parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static DownWindowList parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // share one stream. It returns null when the stream is already at its end.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static DownWindowList parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static DownWindowList parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static DownWindowList parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // toBuilder on the default instance gives a fresh Builder with nothing to merge.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DownWindowList prototype) {
        // Copies the prototype into a new builder using the same rules as
        // Builder.mergeFrom(DownWindowList).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has only default values, so the mergeFrom copy is skipped.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is notified through onChanged when this builder is nested in another builder.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * <pre>
     * 窗口列表--应答
     * </pre>
     *
     * Protobuf type {@code com.galtabex.live.model.proto.teacher.message.DownWindowList}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.teacher.message.DownWindowList)
            DownWindowListOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return TeacherLocal.internal_static_message_DownWindowList_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return TeacherLocal.internal_static_message_DownWindowList_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DownWindowList.class, Builder.class);
        }

        // Construct using com.galtabex.live.model.proto.teacher.message.DownWindowList.newBuilder()
        private Builder() {
            // Without the flag this does nothing, and the builder starts in plain-list mode.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            // When alwaysUseFieldBuilders is set, the nested field builder is created at once, so
            // the list is always held by windowListBuilder_.
            if (com.galtabex.live.model.proto.teacher.message.DownWindowList
                    .alwaysUseFieldBuilders) {
                getWindowListFieldBuilder();
            }
        }
        @Override
        public Builder clear() {
            super.clear();
            if (windowListBuilder_ == null) {
                windowList_ = Collections.emptyList();
                // The bit is cleared so the next edit copies into a new ArrayList instead of
                // writing into the shared empty list.
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                windowListBuilder_.clear();
            }
            // Unknown fields are already reset by super.clear above.
            errorCode_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return TeacherLocal.internal_static_message_DownWindowList_descriptor;
        }

        @Override
        public DownWindowList getDefaultInstanceForType() {
            return DownWindowList.getDefaultInstance();
        }

        @Override
        public DownWindowList build() {
            DownWindowList result = buildPartial();
            // This type has no required fields, so isInitialized is always true and this branch
            // never throws here.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public DownWindowList buildPartial() {
            DownWindowList result = new DownWindowList(this);
            int from_bitField0_ = bitField0_;
            if (windowListBuilder_ == null) {
                // The builder's list is frozen and handed to the message. Bit 0 is cleared so a
                // later edit copies first. Example: add A and build gives a message with [A];
                // adding B then copies into [A, B], and the first message still holds [A].
                if (((bitField0_ & 0x00000001) != 0)) {
                    windowList_ = Collections.unmodifiableList(windowList_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.windowList_ = windowList_;
            } else {
                // In field-builder mode, the window list comes from the nested builder.
                result.windowList_ = windowListBuilder_.build();
            }
            result.errorCode_ = errorCode_;
            // Lets the base class record that the builder's state has been handed out.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // This and the overrides below only narrow the return type to Builder and pass the
            // call to the base class.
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
            // A DownWindowList takes the typed merge below. Any other message is merged by the
            // base class through reflection on matching fields.
            if (other instanceof DownWindowList) {
                return mergeFrom((DownWindowList)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(DownWindowList other) {
            // Merging the default instance cannot change anything, so it returns at once.
            if (other == DownWindowList.getDefaultInstance()) return this;
            if (windowListBuilder_ == null) {
                if (!other.windowList_.isEmpty()) {
                    // When this list is empty, the other message's list is shared without copying.
                    // The bit is cleared because that list belongs to the other message and must
                    // be copied before any edit.
                    if (windowList_.isEmpty()) {
                        windowList_ = other.windowList_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise the other message's windows are appended after this builder's
                        // own, so merging [A] into [B] gives [B, A].
                        ensureWindowListIsMutable();
                        windowList_.addAll(other.windowList_);
                    }
                    onChanged();
                }
            } else {
                if (!other.windowList_.isEmpty()) {
                    // An empty field builder is thrown away so the other message's list can be
                    // shared as in list mode. It is recreated only when the flag forces it.
                    if (windowListBuilder_.isEmpty()) {
                        windowListBuilder_.dispose();
                        windowListBuilder_ = null;
                        windowList_ = other.windowList_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        windowListBuilder_ =
                                com.galtabex.live.model.proto.teacher.message.DownWindowList
                                        .alwaysUseFieldBuilders ?
                                        getWindowListFieldBuilder() : null;
                    } else {
                        windowListBuilder_.addAllMessages(other.windowList_);
                    }
                }
            }
            // A zero error code counts as unset and never overwrites. With this builder at 5,
            // merging 0 keeps 5, and merging 7 gives 7.
            if (other.getErrorCode() != 0) {
                setErrorCode(other.getErrorCode());
            }
            // Unknown fields from both sides are combined.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            DownWindowList parsedMessage = null;
            try {
                // A parse failure still merges what was read before the error, through the finally
                // block, and then rethrows. unwrapIOException gives back the underlying
                // IOException when there was one.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (DownWindowList) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Bit 0 set means windowList_ is a private ArrayList this builder may change. Clear means
         * the list may be shared or unmodifiable.
         */
        private int bitField0_;

        private List<Window> windowList_ =
                Collections.emptyList();
        /**
         * Copy-on-write: the first edit after a build, clear or shared merge copies the current
         * elements into a new ArrayList.
         */
        private void ensureWindowListIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                windowList_ = new ArrayList<Window>(windowList_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * When non-null, this owns the list, and windowList_ is null. Every accessor checks it
         * first.
         */
        private RepeatedFieldBuilderV3<
                Window, Window.Builder, WindowOrBuilder> windowListBuilder_;

        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public List<Window> getWindowListList() {
            if (windowListBuilder_ == null) {
                // Callers get a read-only view and must change the list through the add, set and
                // remove methods.
                return Collections.unmodifiableList(windowList_);
            } else {
                return windowListBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public int getWindowListCount() {
            if (windowListBuilder_ == null) {
                return windowList_.size();
            } else {
                return windowListBuilder_.getCount();
            }
        }

        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Window getWindowList(int index) {
            if (windowListBuilder_ == null) {
                return windowList_.get(index);
            } else {
                return windowListBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Builder setWindowList(
                int index, Window value) {
            if (windowListBuilder_ == null) {
                // A null element is rejected before the list is touched.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureWindowListIsMutable();
                windowList_.set(index, value);
                onChanged();
            } else {
                windowListBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Builder setWindowList(
                int index, Window.Builder builderForValue) {
            if (windowListBuilder_ == null) {
                ensureWindowListIsMutable();
                // The given builder is built now, so later changes to it do not reach this list.
                windowList_.set(index, builderForValue.build());
                onChanged();
            } else {
                windowListBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Builder addWindowList(Window value) {
            if (windowListBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureWindowListIsMutable();
                windowList_.add(value);
                onChanged();
            } else {
                windowListBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Builder addWindowList(
                int index, Window value) {
            if (windowListBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureWindowListIsMutable();
                windowList_.add(index, value);
                onChanged();
            } else {
                windowListBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Builder addWindowList(
                Window.Builder builderForValue) {
            if (windowListBuilder_ == null) {
                ensureWindowListIsMutable();
                windowList_.add(builderForValue.build());
                onChanged();
            } else {
                windowListBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Builder addWindowList(
                int index, Window.Builder builderForValue) {
            if (windowListBuilder_ == null) {
                ensureWindowListIsMutable();
                windowList_.add(index, builderForValue.build());
                onChanged();
            } else {
                windowListBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Builder addAllWindowList(
                Iterable<? extends Window> values) {
            if (windowListBuilder_ == null) {
                ensureWindowListIsMutable();
                // The values are appended in the order the iterable gives them.
                AbstractMessageLite.Builder.addAll(
                        values, windowList_);
                onChanged();
            } else {
                windowListBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Builder clearWindowList() {
            if (windowListBuilder_ == null) {
                // The empty list is shared, so the bit is cleared to force a copy on the next add.
                windowList_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                windowListBuilder_.clear();
            }
            return this;
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Builder removeWindowList(int index) {
            if (windowListBuilder_ == null) {
                ensureWindowListIsMutable();
                // Removing an element shifts every later element down by one index.
                windowList_.remove(index);
                onChanged();
            } else {
                windowListBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Window.Builder getWindowListBuilder(
                int index) {
            // This switches the builder to field-builder mode for good, and edits made through the
            // returned builder appear in the next buildPartial.
            return getWindowListFieldBuilder().getBuilder(index);
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public WindowOrBuilder getWindowListOrBuilder(
                int index) {
            if (windowListBuilder_ == null) {
                return windowList_.get(index);  } else {
                return windowListBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public List<? extends WindowOrBuilder>
        getWindowListOrBuilderList() {
            if (windowListBuilder_ != null) {
                return windowListBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(windowList_);
            }
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Window.Builder addWindowListBuilder() {
            // Appends a default Window and returns its builder, so the new element can be filled
            // in place.
            return getWindowListFieldBuilder().addBuilder(
                    Window.getDefaultInstance());
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public Window.Builder addWindowListBuilder(
                int index) {
            return getWindowListFieldBuilder().addBuilder(
                    index, Window.getDefaultInstance());
        }
        /**
         * <pre>
         * 窗口列表
         * </pre>
         *
         * <code>repeated .message.Window windowList = 1;</code>
         */
        public List<Window.Builder>
        getWindowListBuilderList() {
            // This also forces field-builder mode.
            return getWindowListFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                Window, Window.Builder, WindowOrBuilder>
        getWindowListFieldBuilder() {
            if (windowListBuilder_ == null) {
                // The nested builder takes over the current list, along with whether this builder
                // owns it. It is linked to this builder's parent so changes are reported upward.
                windowListBuilder_ = new RepeatedFieldBuilderV3<
                        Window, Window.Builder, WindowOrBuilder>(
                        windowList_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // From here on, windowList_ stays null, and any code that reads it without
                // checking windowListBuilder_ would hit a NullPointerException.
                windowList_ = null;
            }
            return windowListBuilder_;
        }

        private int errorCode_ ;
        /**
         * <pre>
         * 错误码
         * </pre>
         *
         * <code>int32 errorCode = 2;</code>
         */
        @Override
        public int getErrorCode() {
            return errorCode_;
        }
        /**
         * <pre>
         * 错误码
         * </pre>
         *
         * <code>int32 errorCode = 2;</code>
         */
        public Builder setErrorCode(int value) {

            // Any int is accepted. Setting 0 is the same as clearing, because 0 is neither written
            // nor merged.
            errorCode_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 错误码
         * </pre>
         *
         * <code>int32 errorCode = 2;</code>
         */
        public Builder clearErrorCode() {

            errorCode_ = 0;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // setUnknownFields replaces the whole set, while mergeUnknownFields below combines it
            // with the fields already held.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.galtabex.live.model.proto.teacher.message.DownWindowList)
    }

    // @@protoc_insertion_point(class_scope:com.galtabex.live.model.proto.teacher.message.DownWindowList)
    private static final DownWindowList DEFAULT_INSTANCE;
    static {
        // The default instance is built once when the class loads and stands for the empty message
        // everywhere in this class.
        DEFAULT_INSTANCE = new DownWindowList();
    }

    public static DownWindowList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<DownWindowList>
            PARSER = new AbstractParser<DownWindowList>() {
        @Override
        public DownWindowList parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // The parser only runs the stream constructor. AbstractParser adds the byte, buffer
            // and stream entry points on top of it.
            return new DownWindowList(input, extensionRegistry);
        }
    };

    public static Parser<DownWindowList> parser() {
        // The same parser is used by Window-style nested reads and by every static parseFrom
        // above.
        return PARSER;
    }

    @Override
    public Parser<DownWindowList> getParserForType() {
        return PARSER;
    }

    @Override
    public DownWindowList getDefaultInstanceForType() {
        // Returns the same shared empty message as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

}
