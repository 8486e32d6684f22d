package com.zenletia.galtabex.lesson.practice.ui.fillBlank;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fill-in-the-blank text: every run of three or more underscores in the question text is a blank,
 * drawn by a ReplaceSpan in the TextView. The question's answer holds one answer per blank,
 * joined with "|", and so does the user's answer.
 * <p>
 * While answering, a tap on a blank moves the EditText over it; what is typed there belongs to
 * that blank. "Done" on the keyboard goes to the next blank, and on the last one hands the answer
 * in (the question's userAnswer is set, then onComplete runs).
 * Otherwise the blanks show the user's answers, coloured right or wrong, or with showRightAnswer
 * the right answers.
 */
public class SpansManager {

    public static final String ANSWER_SEPARATOR = "|";
    private static final Pattern BLANK = Pattern.compile("_{3,}");

    private final TextView mTextView;
    private final PracticeQuestion mQuestion;
    private final boolean mShowRightAnswer;
    private final Runnable mOnComplete;
    private final List<ReplaceSpan> mSpans = new ArrayList<>();
    private boolean mEditable;

    /** The input that edits the selected blank; null when the text is only shown. */
    public EditText mBlankEt;
    /** Id of the blank whose text is in mBlankEt, -1 before the first tap. */
    public int mOldSpan = -1;
    /** Id of the selected blank. */
    public int mCurrentEditIndex = 0;
    /** The right answer of each blank. */
    public List<String> answer;
    /** Where mBlankEt sits over the text, in its parent's coordinates. */
    public RectF etXY = new RectF();

    public SpansManager(TextView textView, EditText blankEt, PracticeQuestion question, Runnable onComplete) {
        this(textView, blankEt, question, false, onComplete);
    }

    public SpansManager(TextView textView, EditText blankEt, PracticeQuestion question, boolean showRightAnswer) {
        this(textView, blankEt, question, showRightAnswer, null);
    }

    private SpansManager(TextView textView, EditText blankEt, PracticeQuestion question, boolean showRightAnswer, Runnable onComplete) {
        mTextView = textView;
        mBlankEt = blankEt;
        mQuestion = question;
        mShowRightAnswer = showRightAnswer;
        mOnComplete = onComplete;
        answer = split(question.getAnswer());
    }

    public boolean isEditable() {
        return mEditable;
    }

    public void doFillBlank(String text, boolean isShowAnalysis) {
        doFillBlank(text, isShowAnalysis, !isShowAnalysis);
    }

    /**
     * Shows text with its blanks; editable blanks take input through mBlankEt.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void doFillBlank(String text, boolean isShowAnalysis, boolean editable) {
        mEditable = editable && mBlankEt != null && !isShowAnalysis;
        mSpans.clear();
        mOldSpan = -1;
        mCurrentEditIndex = 0;
        List<String> userAnswers = split(mQuestion.getUserAnswer());
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(text));
        Matcher matcher = BLANK.matcher(builder.toString());
        int id = 0;
        while (matcher.find()) {
            ReplaceSpan span = new ReplaceSpan(mTextView.getContext(), new TextPaint(mTextView.getPaint()), this);
            span.setId(id);
            span.setRightAnswer(id < answer.size() ? answer.get(id) : "");
            if (!mEditable) {
                String shown = mShowRightAnswer ? span.getRightAnswer().toString()
                        : (id < userAnswers.size() ? userAnswers.get(id) : "");
                span.setMText(shown);
                boolean right = mShowRightAnswer || shown.equals(span.getRightAnswer().toString());
                span.setDrawTextColor(right ? R.color.practice_right : R.color.practice_wrong);
            } else {
                span.setMText(id < userAnswers.size() ? userAnswers.get(id) : "");
                span.setDrawTextColor(R.color.black_323232);
            }
            builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpans.add(span);
            id++;
        }
        mTextView.setText(builder);
        if (mEditable) {
            mTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    ReplaceSpan span = spanAt(event.getX(), event.getY());
                    if (span != null) {
                        span.onClick();
                    }
                    return true;
                }
            });
            bindInput();
        } else {
            mTextView.setOnTouchListener(null);
        }
    }

    /** Selects the first blank. */
    public void clickFirst() {
        if (mEditable && !mSpans.isEmpty()) {
            mSpans.get(0).onClick();
        }
    }

    /** Gives the blank spanId the text text. */
    public void setData(String text, Object object, int spanId) {
        ReplaceSpan span = findSpan(spanId);
        if (span == null) {
            return;
        }
        span.setMText(text == null ? "" : text);
        span.setMObject(object);
        mTextView.invalidate();
    }

    /** The box of span in the coordinates of mBlankEt's parent. */
    public RectF drawSpanRect(ReplaceSpan span) {
        RectF rect = new RectF();
        Layout layout = mTextView.getLayout();
        if (layout == null || !(mTextView.getText() instanceof Spanned)) {
            return rect;
        }
        int start = ((Spanned) mTextView.getText()).getSpanStart(span);
        if (start < 0) {
            return rect;
        }
        int line = layout.getLineForOffset(start);
        float left = layout.getPrimaryHorizontal(start) + mTextView.getTotalPaddingLeft();
        float top = layout.getLineTop(line) + mTextView.getTotalPaddingTop();
        float bottom = layout.getLineBottom(line) + mTextView.getTotalPaddingTop();
        int[] textLocation = new int[2];
        mTextView.getLocationInWindow(textLocation);
        int[] parentLocation = new int[2];
        if (mBlankEt != null && mBlankEt.getParent() instanceof View) {
            ((View) mBlankEt.getParent()).getLocationInWindow(parentLocation);
        }
        float dx = textLocation[0] - parentLocation[0];
        float dy = textLocation[1] - parentLocation[1];
        rect.set(left + dx, top + dy, left + dx + span.getTextWidth(), bottom + dy);
        return rect;
    }

    /** Moves mBlankEt over rect and gives it the focus. */
    public void setEtXY(RectF rect) {
        etXY = rect;
        if (mBlankEt == null) {
            return;
        }
        ViewGroup.LayoutParams params = mBlankEt.getLayoutParams();
        if (params != null && rect.width() > 0) {
            params.width = (int) rect.width();
            params.height = (int) rect.height();
            mBlankEt.setLayoutParams(params);
        }
        mBlankEt.setX(rect.left);
        mBlankEt.setY(rect.top);
        mBlankEt.requestFocus();
    }

    /** Marks the blank id as the selected one. */
    public void setSpanChecked(int id) {
        mCurrentEditIndex = id;
        mTextView.invalidate();
    }

    /** The user's answer: the text of every blank, the selected one included, joined with "|". */
    public String getUserAnswer_2() {
        if (mEditable && mBlankEt != null && mOldSpan >= 0) {
            setData(mBlankEt.getText().toString(), null, mOldSpan);
        }
        List<String> texts = new ArrayList<>();
        for (ReplaceSpan span : mSpans) {
            texts.add(span.getMText());
        }
        return TextUtils.join(ANSWER_SEPARATOR, texts);
    }

    private void bindInput() {
        if (mBlankEt == null) {
            return;
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing is neutral until the blank is left.
                mBlankEt.setTextColor(ContextCompat.getColor(mBlankEt.getContext(), R.color.black_323232));
            }
        };
        // The view holder removes the watcher kept in the tag before it binds again.
        mBlankEt.setTag(watcher);
        mBlankEt.addTextChangedListener(watcher);
        mBlankEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mBlankEt.setSingleLine(true);
        mBlankEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                next();
                return true;
            }
        });
    }

    /** Goes to the blank after the selected one, or hands the answer in after the last one. */
    private void next() {
        int nextId = mCurrentEditIndex + 1;
        if (nextId < mSpans.size()) {
            mSpans.get(nextId).onClick();
            return;
        }
        mQuestion.setUserAnswer(getUserAnswer_2());
        if (mOnComplete != null) {
            mOnComplete.run();
        }
    }

    private ReplaceSpan spanAt(float x, float y) {
        if (!(mTextView.getText() instanceof Spanned)) {
            return null;
        }
        Spanned text = (Spanned) mTextView.getText();
        int offset = mTextView.getOffsetForPosition(x, y);
        for (ReplaceSpan span : mSpans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (offset >= start && offset <= end) {
                return span;
            }
        }
        return null;
    }

    private ReplaceSpan findSpan(int id) {
        for (ReplaceSpan span : mSpans) {
            if (span.getId() == id) {
                return span;
            }
        }
        return null;
    }

    private static List<String> split(String value) {
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(value.split(Pattern.quote(ANSWER_SEPARATOR), -1)));
    }
}
