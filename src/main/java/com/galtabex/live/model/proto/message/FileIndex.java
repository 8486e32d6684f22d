/*
 * Holds one message of five fields: two repeated lists of Index entries (field numbers 1 and 2),
 * an optional MetaData (3), a repeated list of strings (4) and a single string (5), plus any
 * unrecognised fields read from the wire. Bytes come in through PARSER, whose parsePartialFrom
 * runs the private stream constructor. writeTo and getSerializedSize turn a message back into
 * bytes. The nested Builder collects values and hands them to a new message in buildPartial. Lists
 * are shared between builder and message, and bit flags record which side owns a private mutable
 * copy, so a built message never changes afterwards. A message's size and hash are cached on first
 * use.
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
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
 * Protobuf type {@code com.galtabex.live.model.proto.message.FileIndex}
 */
public final class FileIndex extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.model.proto.message.FileIndex)
        FileIndexOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use FileIndex.newBuilder() to construct.
    private FileIndex(GeneratedMessageV3.Builder<?> builder) {
        // Only Builder.buildPartial calls this, and it then assigns every field of the new object
        // directly, so nothing here reads the builder's field values.
        super(builder);
    }

    private FileIndex() {
        // Fields start as shared immutable empties and metaData_ stays null, which hasMetaData
        // reads as absent. DEFAULT_INSTANCE, newInstance and the parsing constructor all start
        // from this state.
        audio_ = Collections.emptyList();
        normal_ = Collections.emptyList();
        pdfFiles_ = LazyStringArrayList.EMPTY;
        protocalFile_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Gives the base class a blank FileIndex with the same defaults as the no-argument
        // constructor.
        return new FileIndex();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Holds tags that the parsing switch did not recognise, so writeTo can emit them again and
        // equals and hashCode can compare them.
        return this.unknownFields;
    }

    private FileIndex(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Defaults are set first, so any field missing from the input keeps its empty value.
        this();
        if (extensionRegistry == null) {
            // The registry is checked before any byte is read, so a null registry fails even on
            // empty input.
            throw new NullPointerException();
        }
        // Bit 0x1 marks audio_, 0x2 marks normal_ and 0x4 marks pdfFiles_ as replaced by a fresh
        // mutable list. The first element of each list triggers the replacement, because the
        // defaults are shared immutable empties that must not be added to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of input, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // A tag is the field number shifted left three bits OR the wire type. Here 1
                    // << 3 | 2 = 10, a length-delimited entry of field 1. Each such tag appends
                    // one more element.
                    case 10: {
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            audio_ = new ArrayList<Index>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        audio_.add(
                                input.readMessage(Index.parser(), extensionRegistry));
                        break;
                    }
                    // 2 << 3 | 2 = 18, one length-delimited Index element of field 2.
                    case 18: {
                        if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                            normal_ = new ArrayList<Index>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        normal_.add(
                                input.readMessage(Index.parser(), extensionRegistry));
                        break;
                    }
                    // 3 << 3 | 2 = 26. If field 3 appears twice, the second copy is merged into
                    // the first instead of replacing it. On the first occurrence metaData_ is
                    // null, so subBuilder stays null and the parsed value is stored as is. On a
                    // later one, subBuilder starts from the earlier value and mergeFrom lays the
                    // new one over it.
                    case 26: {
                        MetaData.Builder subBuilder = null;
                        if (metaData_ != null) {
                            subBuilder = metaData_.toBuilder();
                        }
                        metaData_ = input.readMessage(MetaData.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(metaData_);
                            metaData_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 34: {
                        // 4 << 3 | 2 = 34. The string is read and checked for valid UTF-8 before
                        // the list is touched, so bad bytes throw without adding an element.
                        String s = input.readStringRequireUtf8();
                        if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                            pdfFiles_ = new LazyStringArrayList();
                            mutable_bitField0_ |= 0x00000004;
                        }
                        pdfFiles_.add(s);
                        break;
                    }
                    case 42: {
                        // 5 << 3 | 2 = 42. Each occurrence overwrites the previous value, so the
                        // last one in the input wins.
                        String s = input.readStringRequireUtf8();

                        protocalFile_ = s;
                        break;
                    }
                    default: {
                        // Any other tag is copied into unknownFields. A false return means an
                        // end-group tag was read, which also stops the loop.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The half-built object travels with the exception.
            // Builder.mergeFrom(CodedInputStream, ...) takes it back through getUnfinishedMessage
            // and merges whatever was read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are wrapped so that every error leaving this constructor has the
            // same exception type, with the partial message attached.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // This runs on success and on failure. Only lists that were actually replaced get
            // wrapped as unmodifiable; untouched ones are already the shared immutable empties.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                audio_ = Collections.unmodifiableList(audio_);
            }
            if (((mutable_bitField0_ & 0x00000002) != 0)) {
                normal_ = Collections.unmodifiableList(normal_);
            }
            if (((mutable_bitField0_ & 0x00000004) != 0)) {
                pdfFiles_ = pdfFiles_.getUnmodifiableView();
            }
            // Unknown fields and extensions are frozen last, so even a partial message handed out
            // through an exception no longer changes.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor and accessor table live in Local, and both message and Builder point at
        // the same entries.
        return Local.internal_static_kstream_FileIndex_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds reflective access to the getters of FileIndex and
        // Builder the first time it is used.
        return Local.internal_static_kstream_FileIndex_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        FileIndex.class, FileIndex.Builder.class);
    }

    public static final int AUDIO_FIELD_NUMBER = 1;
    /**
     * After construction this is either a shared empty list or an unmodifiable list, so the
     * getters below return it without copying.
     */
    private List<Index> audio_;

    /**
     * <pre>
     *音频文件
     * </pre>
     *
     * <code>repeated .kstream.Index audio = 1;</code>
     */
    @Override
    public List<Index> getAudioList() {
        // Callers get the internal list itself. It is unmodifiable, so edits through it throw
        // instead of changing the message.
        return audio_;
    }

    /**
     * <pre>
     *音频文件
     * </pre>
     *
     * <code>repeated .kstream.Index audio = 1;</code>
     */
    @Override
    public List<? extends IndexOrBuilder>
    getAudioOrBuilderList() {
        return audio_;
    }

    /**
     * <pre>
     *音频文件
     * </pre>
     *
     * <code>repeated .kstream.Index audio = 1;</code>
     */
    @Override
    public int getAudioCount() {
        // An empty list gives 0. hashCode uses this count to skip the field when it has no
        // elements.
        return audio_.size();
    }

    /**
     * <pre>
     *音频文件
     * </pre>
     *
     * <code>repeated .kstream.Index audio = 1;</code>
     */
    @Override
    public Index getAudio(int index) {
        // An index outside 0 to getAudioCount() - 1 throws IndexOutOfBoundsException from the
        // list.
        return audio_.get(index);
    }

    /**
     * <pre>
     *音频文件
     * </pre>
     *
     * <code>repeated .kstream.Index audio = 1;</code>
     */
    @Override
    public IndexOrBuilder getAudioOrBuilder(
            int index) {
        return audio_.get(index);
    }

    public static final int NORMAL_FIELD_NUMBER = 2;
    /**
     * Kept under the same rules as audio_, with bit 0x2 during parsing.
     */
    private List<Index> normal_;

    /**
     * <pre>
     *普通文件
     * </pre>
     *
     * <code>repeated .kstream.Index normal = 2;</code>
     */
    @Override
    public List<Index> getNormalList() {
        return normal_;
    }

    /**
     * <pre>
     *普通文件
     * </pre>
     *
     * <code>repeated .kstream.Index normal = 2;</code>
     */
    @Override
    public List<? extends IndexOrBuilder>
    getNormalOrBuilderList() {
        return normal_;
    }

    /**
     * <pre>
     *普通文件
     * </pre>
     *
     * <code>repeated .kstream.Index normal = 2;</code>
     */
    @Override
    public int getNormalCount() {
        // Returns 0 for an empty list, and hashCode skips the field in that case.
        return normal_.size();
    }

    /**
     * <pre>
     *普通文件
     * </pre>
     *
     * <code>repeated .kstream.Index normal = 2;</code>
     */
    @Override
    public Index getNormal(int index) {
        return normal_.get(index);
    }

    /**
     * <pre>
     *普通文件
     * </pre>
     *
     * <code>repeated .kstream.Index normal = 2;</code>
     */
    @Override
    public IndexOrBuilder getNormalOrBuilder(
            int index) {
        return normal_.get(index);
    }

    public static final int METADATA_FIELD_NUMBER = 3;
    /**
     * Null means the field is absent. A present but empty MetaData is non-null and is still
     * written to the wire as a zero-length entry.
     */
    private MetaData metaData_;

    /**
     * <pre>
     *元文件
     * </pre>
     *
     * <code>.kstream.MetaData metaData = 3;</code>
     */
    @Override
    public boolean hasMetaData() {
        // This is the only way to tell absence from a present default value, because getMetaData
        // never returns null.
        return metaData_ != null;
    }

    /**
     * <pre>
     *元文件
     * </pre>
     *
     * <code>.kstream.MetaData metaData = 3;</code>
     */
    @Override
    public MetaData getMetaData() {
        // Returns the shared default instance when the field is absent, so callers can read
        // sub-fields without a null check.
        return metaData_ == null ? MetaData.getDefaultInstance() : metaData_;
    }

    /**
     * <pre>
     *元文件
     * </pre>
     *
     * <code>.kstream.MetaData metaData = 3;</code>
     */
    @Override
    public MetaDataOrBuilder getMetaDataOrBuilder() {
        return getMetaData();
    }

    public static final int PDFFILES_FIELD_NUMBER = 4;
    /**
     * Each element is stored either as a String or as a ByteString, and is converted on access. A
     * freshly parsed list stores Strings, because the parsing constructor adds decoded strings.
     */
    private LazyStringList pdfFiles_;

    /**
     * <code>repeated string pdfFiles = 4;</code>
     */
    @Override
    public ProtocolStringList
    getPdfFilesList() {
        // The message's own list is returned. The parsing constructor and buildPartial both make
        // it an unmodifiable view whenever it was written to.
        return pdfFiles_;
    }

    /**
     * <code>repeated string pdfFiles = 4;</code>
     */
    @Override
    public int getPdfFilesCount() {
        return pdfFiles_.size();
    }

    /**
     * <code>repeated string pdfFiles = 4;</code>
     */
    @Override
    public String getPdfFiles(int index) {
        return pdfFiles_.get(index);
    }

    /**
     * <code>repeated string pdfFiles = 4;</code>
     */
    @Override
    public ByteString
    getPdfFilesBytes(int index) {
        // Gives the element's UTF-8 bytes. Stored ByteStrings are returned directly; Strings are
        // encoded.
        return pdfFiles_.getByteString(index);
    }

    public static final int PROTOCALFILE_FIELD_NUMBER = 5;
    /**
     * Holds either a String or a ByteString. The two getters below swap the stored form to
     * whichever form was last requested, and volatile makes that swapped reference visible to
     * other threads.
     */
    private volatile Object protocalFile_;

    /**
     * <pre>
     *协议文件地址
     * </pre>
     *
     * <code>string protocalFile = 5;</code>
     */
    @Override
    public String getProtocalFile() {
        Object ref = protocalFile_;
        // A ByteString is decoded once and the String is stored back, so later calls return it
        // without decoding again.
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            protocalFile_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *协议文件地址
     * </pre>
     *
     * <code>string protocalFile = 5;</code>
     */
    @Override
    public ByteString
    getProtocalFileBytes() {
        Object ref = protocalFile_;
        if (ref instanceof String) {
            // The encoded bytes are cached in place of the String. writeTo and getSerializedSize
            // call this first, so the value is encoded once per message.
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            protocalFile_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true.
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

        // No field here is required and nested messages are not checked, so the first call stores
        // 1 and every call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields go out in field-number order and are followed by the unknown fields. An empty
        // list writes nothing, an absent metaData_ writes nothing, and an empty protocalFile
        // string is left out as the default value.
        for (int i = 0; i < audio_.size(); i++) {
            output.writeMessage(1, audio_.get(i));
        }
        for (int i = 0; i < normal_.size(); i++) {
            output.writeMessage(2, normal_.get(i));
        }
        if (metaData_ != null) {
            output.writeMessage(3, getMetaData());
        }
        for (int i = 0; i < pdfFiles_.size(); i++) {
            // getRaw passes whichever form is stored, String or ByteString, so writing does not
            // force a conversion.
            GeneratedMessageV3.writeString(output, 4, pdfFiles_.getRaw(i));
        }
        // The call also caches the bytes in protocalFile_, so the following writeString receives a
        // ByteString.
        if (!getProtocalFileBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, protocalFile_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. The result is stored because the fields never change after
        // construction.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < audio_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, audio_.get(i));
        }
        for (int i = 0; i < normal_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, normal_.get(i));
        }
        if (metaData_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getMetaData());
        }
        {
            // For strings, each element costs its length varint plus its bytes. For "a" and "bc"
            // that is (1+1) + (1+2) = 5 bytes. Each element also costs one tag byte, because tag
            // 34 fits in a single varint byte, so two elements add 2 for a total of 7.
            int dataSize = 0;
            for (int i = 0; i < pdfFiles_.size(); i++) {
                dataSize += computeStringSizeNoTag(pdfFiles_.getRaw(i));
            }
            size += dataSize;
            size += 1 * getPdfFilesList().size();
        }
        if (!getProtocalFileBytes().isEmpty()) {
            // The same empty check as writeTo is used, so the size matches what writeTo would
            // emit.
            size += GeneratedMessageV3.computeStringSize(5, protocalFile_);
        }
        // Unknown fields are counted too, since writeTo writes them back.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Objects that are not FileIndex go to the base-class comparison instead of returning
        // false at once.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FileIndex)) {
            return super.equals(obj);
        }
        FileIndex other = (FileIndex) obj;

        if (!getAudioList()
                .equals(other.getAudioList())) {
            return false;
        }
        if (!getNormalList()
                .equals(other.getNormalList())) {
            return false;
        }
        // Presence is compared before the value, so an absent field never equals a present default
        // MetaData.
        if (hasMetaData() != other.hasMetaData()) {
            return false;
        }
        if (hasMetaData()) {
            if (!getMetaData()
                    .equals(other.getMetaData())) {
                return false;
            }
        }
        if (!getPdfFilesList()
                .equals(other.getPdfFilesList())) {
            return false;
        }
        // Strings are compared, not the stored objects, so a String on one side and an equal
        // ByteString on the other still match.
        if (!getProtocalFile()
                .equals(other.getProtocalFile())) {
            return false;
        }
        // Two messages with equal known fields still differ if they kept different unrecognised
        // data from parsing.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed. A hash that happens to be 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Each present field mixes in its field number and then its value's hash. Empty lists and
        // an absent metaData are skipped, which keeps equal messages hashing equally, since equals
        // treats those cases as equal. protocalFile is always mixed in, even when empty.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (getAudioCount() > 0) {
            hash = (37 * hash) + AUDIO_FIELD_NUMBER;
            hash = (53 * hash) + getAudioList().hashCode();
        }
        if (getNormalCount() > 0) {
            hash = (37 * hash) + NORMAL_FIELD_NUMBER;
            hash = (53 * hash) + getNormalList().hashCode();
        }
        if (hasMetaData()) {
            hash = (37 * hash) + METADATA_FIELD_NUMBER;
            hash = (53 * hash) + getMetaData().hashCode();
        }
        if (getPdfFilesCount() > 0) {
            hash = (37 * hash) + PDFFILES_FIELD_NUMBER;
            hash = (53 * hash) + getPdfFilesList().hashCode();
        }
        hash = (37 * hash) + PROTOCALFILE_FIELD_NUMBER;
        hash = (53 * hash) + getProtocalFile().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static FileIndex parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload ends in PARSER and therefore in the private stream constructor.
        // In-memory inputs report bad data as InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static FileIndex parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FileIndex parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FileIndex parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FileIndex parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FileIndex parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FileIndex parseFrom(InputStream input)
            throws IOException {
        // The stream forms go through parseWithIOException, so I/O failures surface as the
        // IOException that caused them rather than as a wrapped parse error.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static FileIndex parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static FileIndex parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and parses only that many bytes, so several messages
        // can follow one another on the same stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static FileIndex parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FileIndex parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static FileIndex parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Returns a fresh empty Builder, the same as the static newBuilder.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder takes the empty branch in toBuilder, so this gives a blank
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FileIndex prototype) {
        // Starts empty and copies in prototype, so the new builder shares prototype's immutable
        // lists until its first edit.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // A non-default message is copied through mergeFrom. Because the new builder is empty, its
        // lists are taken by reference and copied only when first edited.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent receives change notices from this builder when it is nested inside another
        // builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.FileIndex}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.message.FileIndex)
            FileIndexOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Same descriptor as FileIndex.getDescriptor.
            return Local.internal_static_kstream_FileIndex_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Local.internal_static_kstream_FileIndex_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FileIndex.class, FileIndex.Builder.class);
        }

        // Construct using com.galtabex.live.model.proto.message.FileIndex.newBuilder()
        private Builder() {
            // Both constructors leave every field at its empty default, apart from the optional
            // switch to field builders.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the library flag is set, both repeated Index fields move into builder mode
            // right away. metaData is not switched here and moves only when getMetaDataBuilder is
            // called.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getAudioFieldBuilder();
                getNormalFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // Each field goes back to its empty default. Clearing bits 0x1, 0x2 and 0x4 means the
            // next edit copies the shared empty list instead of writing to it.
            super.clear();
            if (audioBuilder_ == null) {
                audio_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                audioBuilder_.clear();
            }
            if (normalBuilder_ == null) {
                normal_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
            } else {
                normalBuilder_.clear();
            }
            if (metaDataBuilder_ == null) {
                // In builder mode the field builder is dropped rather than cleared, so hasMetaData
                // becomes false.
                metaData_ = null;
            } else {
                metaData_ = null;
                metaDataBuilder_ = null;
            }
            pdfFiles_ = LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000004);
            protocalFile_ = "";

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return Local.internal_static_kstream_FileIndex_descriptor;
        }

        @Override
        public FileIndex getDefaultInstanceForType() {
            return FileIndex.getDefaultInstance();
        }

        @Override
        public FileIndex build() {
            // Because isInitialized always returns true here, this never throws and gives the same
            // result as buildPartial.
            FileIndex result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public FileIndex buildPartial() {
            // The new message receives this builder's lists by reference, so each list is first
            // made unmodifiable and its ownership bit is cleared.
            FileIndex result = new FileIndex(this);
            int from_bitField0_ = bitField0_;
            if (audioBuilder_ == null) {
                // Example: after addAudio(x) bit 0x1 is set. buildPartial wraps the list and
                // clears the bit. A later addAudio(y) calls ensureAudioIsMutable, which copies the
                // one-element list, so the built message still has size 1.
                if (((bitField0_ & 0x00000001) != 0)) {
                    audio_ = Collections.unmodifiableList(audio_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.audio_ = audio_;
            } else {
                // In builder mode the field builder assembles a list from its child builders.
                result.audio_ = audioBuilder_.build();
            }
            if (normalBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    normal_ = Collections.unmodifiableList(normal_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.normal_ = normal_;
            } else {
                result.normal_ = normalBuilder_.build();
            }
            if (metaDataBuilder_ == null) {
                result.metaData_ = metaData_;
            } else {
                result.metaData_ = metaDataBuilder_.build();
            }
            // pdfFiles is not on a field builder, so it is always handed over through the same
            // wrap-and-clear-bit step.
            if (((bitField0_ & 0x00000004) != 0)) {
                pdfFiles_ = pdfFiles_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00000004);
            }
            result.pdfFiles_ = pdfFiles_;
            // The stored form, String or ByteString, is passed on unchanged.
            result.protocalFile_ = protocalFile_;
            // Tells the base class the builder has been built, so later edits notify the parent
            // again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // The base-class clone is returned with this Builder's type.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // The reflective setters below only narrow the return type to Builder; the base class
            // does the work.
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
            // A FileIndex goes to the typed merge. Any other message is merged by the base class
            // through its descriptor.
            if (other instanceof FileIndex) {
                return mergeFrom((FileIndex) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(FileIndex other) {
            // Merging the default instance adds nothing, so the method returns right away, before
            // any change notice.
            if (other == FileIndex.getDefaultInstance()) {
                return this;
            }
            if (audioBuilder_ == null) {
                // An empty other list leaves this one as it is. When this list is empty, other's
                // list is adopted by reference and bit 0x1 is cleared, so the first later edit
                // copies it rather than changing other.
                if (!other.audio_.isEmpty()) {
                    if (audio_.isEmpty()) {
                        audio_ = other.audio_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise a private copy is made if needed and other's elements are
                        // appended after the existing ones.
                        ensureAudioIsMutable();
                        audio_.addAll(other.audio_);
                    }
                    onChanged();
                }
            } else {
                if (!other.audio_.isEmpty()) {
                    // An empty field builder is thrown away and the adopted list takes its place.
                    // The builder is recreated straight away only when the library flag requires
                    // builder mode.
                    if (audioBuilder_.isEmpty()) {
                        audioBuilder_.dispose();
                        audioBuilder_ = null;
                        audio_ = other.audio_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        audioBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getAudioFieldBuilder() : null;
                    } else {
                        // A non-empty field builder appends other's messages to its own.
                        audioBuilder_.addAllMessages(other.audio_);
                    }
                }
            }
            // Same merge rules as audio, using bit 0x2.
            if (normalBuilder_ == null) {
                if (!other.normal_.isEmpty()) {
                    if (normal_.isEmpty()) {
                        normal_ = other.normal_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureNormalIsMutable();
                        normal_.addAll(other.normal_);
                    }
                    onChanged();
                }
            } else {
                if (!other.normal_.isEmpty()) {
                    if (normalBuilder_.isEmpty()) {
                        normalBuilder_.dispose();
                        normalBuilder_ = null;
                        normal_ = other.normal_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        normalBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getNormalFieldBuilder() : null;
                    } else {
                        normalBuilder_.addAllMessages(other.normal_);
                    }
                }
            }
            if (other.hasMetaData()) {
                // Merged field by field into any existing value, not replaced; see mergeMetaData.
                mergeMetaData(other.getMetaData());
            }
            // Same adopt-or-append rules as the lists above, with bit 0x4.
            if (!other.pdfFiles_.isEmpty()) {
                if (pdfFiles_.isEmpty()) {
                    pdfFiles_ = other.pdfFiles_;
                    bitField0_ = (bitField0_ & ~0x00000004);
                } else {
                    ensurePdfFilesIsMutable();
                    pdfFiles_.addAll(other.pdfFiles_);
                }
                onChanged();
            }
            // An empty string in other leaves the current value alone, so a merge can set this
            // field but never clear it.
            if (!other.getProtocalFile().isEmpty()) {
                protocalFile_ = other.protocalFile_;
                onChanged();
            }
            this.mergeUnknownFields(other.unknownFields);
            // This notice is sent on every merge that gets past the default-instance check, even
            // when nothing changed.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields to check, so the builder always reports itself ready.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            FileIndex parsedMessage = null;
            try {
                // Whatever was parsed before a failure is still merged in the finally block, and
                // then the exception is rethrown.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (FileIndex) e.getUnfinishedMessage();
                // If the parse error wrapped an IOException, the original IOException is rethrown
                // in its place.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Bits 0x1, 0x2 and 0x4 mean that audio_, normal_ or pdfFiles_ is a private mutable copy
         * owned by this builder. A clear bit means the list may be shared and must be copied
         * before any edit.
         */
        private int bitField0_;

        /**
         * Set to null once audioBuilder_ exists, so exactly one of the two holds the field at any
         * time.
         */
        private List<Index> audio_ =
                Collections.emptyList();

        private void ensureAudioIsMutable() {
            // Copy on write: the first edit after sharing copies the list into a new ArrayList,
            // and later edits reuse that copy.
            if (!((bitField0_ & 0x00000001) != 0)) {
                audio_ = new ArrayList<Index>(audio_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null while in list mode. Once created it stays for the life of the builder, except
         * through the empty-builder path in mergeFrom.
         */
        private RepeatedFieldBuilderV3<
                Index, Index.Builder, IndexOrBuilder> audioBuilder_;

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public List<Index> getAudioList() {
            if (audioBuilder_ == null) {
                // A read-only view over the builder's current list.
                return Collections.unmodifiableList(audio_);
            } else {
                return audioBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public int getAudioCount() {
            if (audioBuilder_ == null) {
                return audio_.size();
            } else {
                return audioBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Index getAudio(int index) {
            if (audioBuilder_ == null) {
                return audio_.get(index);
            } else {
                return audioBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Builder setAudio(
                int index, Index value) {
            if (audioBuilder_ == null) {
                // In list mode null is rejected here, before any copy is made.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAudioIsMutable();
                audio_.set(index, value);
                onChanged();
            } else {
                audioBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Builder setAudio(
                int index, Index.Builder builderForValue) {
            if (audioBuilder_ == null) {
                ensureAudioIsMutable();
                // The value is built at call time, so later changes to builderForValue do not
                // reach this list.
                audio_.set(index, builderForValue.build());
                onChanged();
            } else {
                audioBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Builder addAudio(Index value) {
            if (audioBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAudioIsMutable();
                audio_.add(value);
                onChanged();
            } else {
                audioBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Builder addAudio(
                int index, Index value) {
            if (audioBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAudioIsMutable();
                audio_.add(index, value);
                onChanged();
            } else {
                audioBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Builder addAudio(
                Index.Builder builderForValue) {
            if (audioBuilder_ == null) {
                ensureAudioIsMutable();
                audio_.add(builderForValue.build());
                onChanged();
            } else {
                audioBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Builder addAudio(
                int index, Index.Builder builderForValue) {
            if (audioBuilder_ == null) {
                ensureAudioIsMutable();
                audio_.add(index, builderForValue.build());
                onChanged();
            } else {
                audioBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Builder addAllAudio(
                Iterable<? extends Index> values) {
            if (audioBuilder_ == null) {
                ensureAudioIsMutable();
                // values is read in order and each element is appended to the private copy.
                AbstractMessageLite.Builder.addAll(
                        values, audio_);
                onChanged();
            } else {
                audioBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Builder clearAudio() {
            if (audioBuilder_ == null) {
                // The shared empty list comes back and the bit is cleared, so a later add copies
                // it first.
                audio_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                audioBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Builder removeAudio(int index) {
            if (audioBuilder_ == null) {
                // The list is copied first if it is shared, so removing never changes a list that
                // a built message also holds.
                ensureAudioIsMutable();
                audio_.remove(index);
                onChanged();
            } else {
                audioBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Index.Builder getAudioBuilder(
                int index) {
            // Calling this moves the audio field into builder mode for good. Edits to the returned
            // builder show up in the next build.
            return getAudioFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public IndexOrBuilder getAudioOrBuilder(
                int index) {
            if (audioBuilder_ == null) {
                return audio_.get(index);
            } else {
                return audioBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public List<? extends IndexOrBuilder>
        getAudioOrBuilderList() {
            if (audioBuilder_ != null) {
                return audioBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(audio_);
            }
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Index.Builder addAudioBuilder() {
            // Appends a default Index and returns its builder for filling in. This also moves the
            // field into builder mode.
            return getAudioFieldBuilder().addBuilder(
                    Index.getDefaultInstance());
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public Index.Builder addAudioBuilder(
                int index) {
            return getAudioFieldBuilder().addBuilder(
                    index, Index.getDefaultInstance());
        }

        /**
         * <pre>
         *音频文件
         * </pre>
         *
         * <code>repeated .kstream.Index audio = 1;</code>
         */
        public List<Index.Builder>
        getAudioBuilderList() {
            return getAudioFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                Index, Index.Builder, IndexOrBuilder>
        getAudioFieldBuilder() {
            if (audioBuilder_ == null) {
                // The current list and its ownership bit are handed over, so the field builder
                // knows whether it may change the list in place or must copy it. isClean tells it
                // whether change notices are already pending.
                audioBuilder_ = new RepeatedFieldBuilderV3<
                        Index, Index.Builder, IndexOrBuilder>(
                        audio_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // From here on every audio access goes through audioBuilder_.
                audio_ = null;
            }
            return audioBuilder_;
        }

        /**
         * Follows the same rules as audio_, using bit 0x2 and normalBuilder_.
         */
        private List<Index> normal_ =
                Collections.emptyList();

        private void ensureNormalIsMutable() {
            // Copies a shared list once, the first time it is edited after sharing.
            if (!((bitField0_ & 0x00000002) != 0)) {
                normal_ = new ArrayList<Index>(normal_);
                bitField0_ |= 0x00000002;
            }
        }

        private RepeatedFieldBuilderV3<
                Index, Index.Builder, IndexOrBuilder> normalBuilder_;

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public List<Index> getNormalList() {
            if (normalBuilder_ == null) {
                return Collections.unmodifiableList(normal_);
            } else {
                return normalBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public int getNormalCount() {
            if (normalBuilder_ == null) {
                return normal_.size();
            } else {
                return normalBuilder_.getCount();
            }
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Index getNormal(int index) {
            if (normalBuilder_ == null) {
                return normal_.get(index);
            } else {
                return normalBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Builder setNormal(
                int index, Index value) {
            if (normalBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNormalIsMutable();
                // Setting an index outside the current range throws from the list rather than
                // growing it.
                normal_.set(index, value);
                onChanged();
            } else {
                normalBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Builder setNormal(
                int index, Index.Builder builderForValue) {
            if (normalBuilder_ == null) {
                ensureNormalIsMutable();
                normal_.set(index, builderForValue.build());
                onChanged();
            } else {
                normalBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Builder addNormal(Index value) {
            if (normalBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNormalIsMutable();
                normal_.add(value);
                onChanged();
            } else {
                normalBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Builder addNormal(
                int index, Index value) {
            if (normalBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNormalIsMutable();
                // index may equal the current size, which appends at the end.
                normal_.add(index, value);
                onChanged();
            } else {
                normalBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Builder addNormal(
                Index.Builder builderForValue) {
            if (normalBuilder_ == null) {
                ensureNormalIsMutable();
                normal_.add(builderForValue.build());
                onChanged();
            } else {
                normalBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Builder addNormal(
                int index, Index.Builder builderForValue) {
            if (normalBuilder_ == null) {
                ensureNormalIsMutable();
                normal_.add(index, builderForValue.build());
                onChanged();
            } else {
                normalBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Builder addAllNormal(
                Iterable<? extends Index> values) {
            if (normalBuilder_ == null) {
                ensureNormalIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, normal_);
                onChanged();
            } else {
                normalBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Builder clearNormal() {
            if (normalBuilder_ == null) {
                // Goes back to the shared empty list and clears bit 0x2.
                normal_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                normalBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Builder removeNormal(int index) {
            if (normalBuilder_ == null) {
                ensureNormalIsMutable();
                normal_.remove(index);
                onChanged();
            } else {
                normalBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Index.Builder getNormalBuilder(
                int index) {
            // Moves the normal field into builder mode for good.
            return getNormalFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public IndexOrBuilder getNormalOrBuilder(
                int index) {
            if (normalBuilder_ == null) {
                return normal_.get(index);
            } else {
                return normalBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public List<? extends IndexOrBuilder>
        getNormalOrBuilderList() {
            if (normalBuilder_ != null) {
                return normalBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(normal_);
            }
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Index.Builder addNormalBuilder() {
            return getNormalFieldBuilder().addBuilder(
                    Index.getDefaultInstance());
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public Index.Builder addNormalBuilder(
                int index) {
            return getNormalFieldBuilder().addBuilder(
                    index, Index.getDefaultInstance());
        }

        /**
         * <pre>
         *普通文件
         * </pre>
         *
         * <code>repeated .kstream.Index normal = 2;</code>
         */
        public List<Index.Builder>
        getNormalBuilderList() {
            return getNormalFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                Index, Index.Builder, IndexOrBuilder>
        getNormalFieldBuilder() {
            if (normalBuilder_ == null) {
                // Hands the list and its ownership flag to the field builder, then drops the
                // direct reference.
                normalBuilder_ = new RepeatedFieldBuilderV3<
                        Index, Index.Builder, IndexOrBuilder>(
                        normal_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                normal_ = null;
            }
            return normalBuilder_;
        }

        /**
         * At most one of these is in use. metaData_ holds the value in plain mode, and
         * metaDataBuilder_ takes over once getMetaDataBuilder has been called.
         */
        private MetaData metaData_;
        private SingleFieldBuilderV3<
                MetaData, MetaData.Builder, MetaDataOrBuilder> metaDataBuilder_;

        /**
         * <pre>
         *元文件
         * </pre>
         *
         * <code>.kstream.MetaData metaData = 3;</code>
         */
        public boolean hasMetaData() {
            // Once a field builder exists the field counts as present, even if nothing was set
            // through it.
            return metaDataBuilder_ != null || metaData_ != null;
        }

        /**
         * <pre>
         *元文件
         * </pre>
         *
         * <code>.kstream.MetaData metaData = 3;</code>
         */
        public MetaData getMetaData() {
            if (metaDataBuilder_ == null) {
                return metaData_ == null ? MetaData.getDefaultInstance() : metaData_;
            } else {
                return metaDataBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         *元文件
         * </pre>
         *
         * <code>.kstream.MetaData metaData = 3;</code>
         */
        public Builder setMetaData(MetaData value) {
            if (metaDataBuilder_ == null) {
                // Null is rejected in plain mode. Passing a value replaces any earlier one
                // entirely rather than merging.
                if (value == null) {
                    throw new NullPointerException();
                }
                metaData_ = value;
                onChanged();
            } else {
                metaDataBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <pre>
         *元文件
         * </pre>
         *
         * <code>.kstream.MetaData metaData = 3;</code>
         */
        public Builder setMetaData(
                MetaData.Builder builderForValue) {
            if (metaDataBuilder_ == null) {
                // The value is built at call time; later edits to builderForValue are not seen.
                metaData_ = builderForValue.build();
                onChanged();
            } else {
                metaDataBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <pre>
         *元文件
         * </pre>
         *
         * <code>.kstream.MetaData metaData = 3;</code>
         */
        public Builder mergeMetaData(MetaData value) {
            if (metaDataBuilder_ == null) {
                // Merges into an existing value. Example: if the current value has one sub-field
                // set and value sets another, the result has both, and sub-fields set in both take
                // value's. With no current value, value is stored as is.
                if (metaData_ != null) {
                    metaData_ =
                            MetaData.newBuilder(metaData_).mergeFrom(value).buildPartial();
                } else {
                    metaData_ = value;
                }
                onChanged();
            } else {
                metaDataBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <pre>
         *元文件
         * </pre>
         *
         * <code>.kstream.MetaData metaData = 3;</code>
         */
        public Builder clearMetaData() {
            if (metaDataBuilder_ == null) {
                // In builder mode both references are dropped, so hasMetaData turns false.
                metaData_ = null;
                onChanged();
            } else {
                metaData_ = null;
                metaDataBuilder_ = null;
            }

            return this;
        }

        /**
         * <pre>
         *元文件
         * </pre>
         *
         * <code>.kstream.MetaData metaData = 3;</code>
         */
        public MetaData.Builder getMetaDataBuilder() {

            // Marks the builder changed and creates the field builder, so from this call on
            // hasMetaData returns true.
            onChanged();
            return getMetaDataFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         *元文件
         * </pre>
         *
         * <code>.kstream.MetaData metaData = 3;</code>
         */
        public MetaDataOrBuilder getMetaDataOrBuilder() {
            if (metaDataBuilder_ != null) {
                return metaDataBuilder_.getMessageOrBuilder();
            } else {
                return metaData_ == null ?
                        MetaData.getDefaultInstance() : metaData_;
            }
        }

        /**
         * <pre>
         *元文件
         * </pre>
         *
         * <code>.kstream.MetaData metaData = 3;</code>
         */
        private SingleFieldBuilderV3<
                MetaData, MetaData.Builder, MetaDataOrBuilder>
        getMetaDataFieldBuilder() {
            if (metaDataBuilder_ == null) {
                // Seeded from getMetaData, so an absent field starts from the default MetaData.
                metaDataBuilder_ = new SingleFieldBuilderV3<
                        MetaData, MetaData.Builder, MetaDataOrBuilder>(
                        getMetaData(),
                        getParentForChildren(),
                        isClean());
                // The value now lives only inside the field builder.
                metaData_ = null;
            }
            return metaDataBuilder_;
        }

        /**
         * Starts as the shared empty list, with bit 0x4 clear until the first edit.
         */
        private LazyStringList pdfFiles_ = LazyStringArrayList.EMPTY;

        private void ensurePdfFilesIsMutable() {
            if (!((bitField0_ & 0x00000004) != 0)) {
                // The copy keeps each element's stored form, String or ByteString.
                pdfFiles_ = new LazyStringArrayList(pdfFiles_);
                bitField0_ |= 0x00000004;
            }
        }

        /**
         * <code>repeated string pdfFiles = 4;</code>
         */
        public ProtocolStringList
        getPdfFilesList() {
            // Read-only view; edits through it throw.
            return pdfFiles_.getUnmodifiableView();
        }

        /**
         * <code>repeated string pdfFiles = 4;</code>
         */
        public int getPdfFilesCount() {
            return pdfFiles_.size();
        }

        /**
         * <code>repeated string pdfFiles = 4;</code>
         */
        public String getPdfFiles(int index) {
            return pdfFiles_.get(index);
        }

        /**
         * <code>repeated string pdfFiles = 4;</code>
         */
        public ByteString
        getPdfFilesBytes(int index) {
            return pdfFiles_.getByteString(index);
        }

        /**
         * <code>repeated string pdfFiles = 4;</code>
         */
        public Builder setPdfFiles(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePdfFilesIsMutable();
            // An index outside the current range throws from the list.
            pdfFiles_.set(index, value);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string pdfFiles = 4;</code>
         */
        public Builder addPdfFiles(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePdfFilesIsMutable();
            pdfFiles_.add(value);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string pdfFiles = 4;</code>
         */
        public Builder addAllPdfFiles(
                Iterable<String> values) {
            ensurePdfFilesIsMutable();
            // values is read in order and each element is appended to the private copy.
            AbstractMessageLite.Builder.addAll(
                    values, pdfFiles_);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string pdfFiles = 4;</code>
         */
        public Builder clearPdfFiles() {
            // Goes back to the shared empty list and clears the ownership bit, so the next add
            // copies it.
            pdfFiles_ = LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string pdfFiles = 4;</code>
         */
        public Builder addPdfFilesBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected before the list is copied or changed.
            checkByteStringIsUtf8(value);
            ensurePdfFilesIsMutable();
            pdfFiles_.add(value);
            onChanged();
            return this;
        }

        /**
         * Holds a String or a ByteString. The getters below cache the converted form in place,
         * just as in the message.
         */
        private Object protocalFile_ = "";

        /**
         * <pre>
         *协议文件地址
         * </pre>
         *
         * <code>string protocalFile = 5;</code>
         */
        public String getProtocalFile() {
            Object ref = protocalFile_;
            // Decodes stored bytes once and keeps the String for later calls.
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                protocalFile_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *协议文件地址
         * </pre>
         *
         * <code>string protocalFile = 5;</code>
         */
        public ByteString
        getProtocalFileBytes() {
            Object ref = protocalFile_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                // Encodes once and keeps the bytes for later calls.
                protocalFile_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *协议文件地址
         * </pre>
         *
         * <code>string protocalFile = 5;</code>
         */
        public Builder setProtocalFile(
                String value) {
            if (value == null) {
                // Null is rejected. The empty string is allowed and is left out when written.
                throw new NullPointerException();
            }

            protocalFile_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *协议文件地址
         * </pre>
         *
         * <code>string protocalFile = 5;</code>
         */
        public Builder clearProtocalFile() {

            // Resets to the default instance's value, the empty string, which writeTo leaves out.
            protocalFile_ = getDefaultInstance().getProtocalFile();
            onChanged();
            return this;
        }

        /**
         * <pre>
         *协议文件地址
         * </pre>
         *
         * <code>string protocalFile = 5;</code>
         */
        public Builder setProtocalFileBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is rejected before the stored value is replaced.
            checkByteStringIsUtf8(value);

            protocalFile_ = value;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // The base-class behaviour is kept, with the return type narrowed to Builder.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        // @@protoc_insertion_point(builder_scope:com.galtabex.live.model.proto.message.FileIndex)
    }

    // @@protoc_insertion_point(class_scope:com.galtabex.live.model.proto.message.FileIndex)
    private static final FileIndex DEFAULT_INSTANCE;

    static {
        // Built once when the class loads, with all fields at their defaults. newBuilder,
        // toBuilder and mergeFrom compare against it by identity.
        DEFAULT_INSTANCE = new FileIndex();
    }

    public static FileIndex getDefaultInstance() {
        // Every caller gets this one shared, unchangeable instance.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<FileIndex>
            PARSER = new AbstractParser<FileIndex>() {
        @Override
        public FileIndex parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new FileIndex(input, extensionRegistry);
        }
    };

    public static Parser<FileIndex> parser() {
        // The same parser the static parseFrom methods use, exposed for callers that take a
        // Parser.
        return PARSER;
    }

    @Override
    public Parser<FileIndex> getParserForType() {
        return PARSER;
    }

    @Override
    public FileIndex getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
