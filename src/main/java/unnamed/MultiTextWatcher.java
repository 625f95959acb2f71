/*
 * Routes Android text-change callbacks to one of several targets, chosen by the mode fixed at
 * construction: 0 forwards before and after events to a TextChangeHost callback, 1 and 3 clear an
 * input layout's error after each edit, 2 drives a TextProcessor editor, and any other value
 * updates a SearchView as text changes. For mode 2 the three callbacks form a sequence:
 * beforeTextChanged opens a pending TextChange with the replaced range and its old text,
 * onTextChanged completes it and pushes it onto the UndoStack, merging typed or deleted runs, and
 * afterTextChanged uses the accumulated length change to shift bracket positions before resetting
 * it. Each branch casts target without checking its type.
 */
package unnamed;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

import com.blacksquircle.ui.editorkit.widget.TextProcessor;
import com.google.android.material.textfield.TextInputLayout;
import com.belvetec.ang.external.RedeemActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

public final class MultiTextWatcher implements TextWatcher {
    /**
     * mode selects the switch branch in each callback for the watcher's lifetime, and with it the
     * type target must have; a mismatched target fails with a ClassCastException on the first
     * callback that casts it.
     */
    public final int mode;
    public final Object target;

    private final void ignoreTextEdit(int start, int before, int count, CharSequence editor) {
    }

    private final void ignoreTextReset(int start, int before, int count, CharSequence editor) {
    }

    private final void ignoreBeforeText(int start, int before, int count, CharSequence editor) {
    }

    private final void ignoreOnText(int start, int before, int count, CharSequence editor) {
    }

    private final void ignoreTextUpdate(int start, int before, int count, CharSequence editor) {
    }

    private final void ignoreAfterText(int start, int before, int count, CharSequence editor) {
    }

    private final void ignoreEditable(Editable value) {
    }

    public MultiTextWatcher(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            // Mode 0 forwards only beforeChange here and afterChange in afterTextChanged;
            // onTextChanged ignores it.
            case 0:
                ((TextChangeHost) this.target).getCallback().beforeChange();
                return;
            case 1:
                return;
            case 2: {
                TextProcessor processor = (TextProcessor) (EditorBase) this.target;
                // x is lowered by the removed count here and raised by the inserted count in
                // onTextChanged, so after both it holds the net length change: replacing 3
                // characters with 5 leaves x at 2.
                processor.x -= count;
                // Any pending w has its executor shut down and w is dropped before the text
                // changes.
                LoadArgs loadArgs = processor.w;
                if (loadArgs != null) {
                    ((ExecutorService) loadArgs.executor).shutdown();
                }

                processor.w = null;
                TextChange record = null;
                // While y is set no record is opened, and onTextChanged and afterTextChanged skip
                // their matching steps as well.
                if (!processor.y) {
                    // j and k keep the start and end of the range about to be replaced;
                    // onTextChanged reads them back.
                    processor.j = start;
                    processor.k = start + count;
                    // count can equal Integer.MAX_VALUE at most, so only that value takes the else
                    // branch, which clears m and n and leaves o null.
                    if (count < Integer.MAX_VALUE) {
                        CharSequence removed = null;
                        if (s != null) {
                            removed = s.subSequence(start, processor.k);
                        }

                        String oldText = String.valueOf(removed);
                        // The record starts as a pure deletion of oldText at start; onTextChanged
                        // fills in newText.
                        record = new TextChange();
                        record.newText = "";
                        record.oldText = oldText;
                        record.start = start;
                    } else {
                        processor.m.clear();
                        processor.n.clear();
                    }

                    processor.o = record;
                }

                processor.a();
                // Any element in A makes this throw the exception from
                // ListenerErrors.unexpectedListener, so the callback completes normally only while
                // A is empty; the same check recurs below for A and u.
                Iterator iterator = processor.A.iterator();
                if (iterator.hasNext()) {
                    throw ListenerErrors.unexpectedListener(iterator);
                }

                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
            case 1:
                return;
            case 2: {
                TextProcessor processor = (TextProcessor) (EditorBase) this.target;
                HashSet listeners = processor.A;
                // Adds the inserted count, completing the net delta begun in beforeTextChanged.
                processor.x += count;
                if (!processor.y) {
                    LineManager layout = processor.h;
                    CharSequence insertedText;
                    // A null s or a null subsequence leaves l as an empty string.
                    if (s == null || (insertedText = s.subSequence(start, start + count)) == null) {
                        insertedText = "";
                    }

                    processor.l = insertedText;
                    processor.b(processor.j, processor.k, insertedText);
                    // Rows from the start of the edit to the end of the inserted text are visited;
                    // an insertion spanning two line breaks visits three rows.
                    int startRow = layout.getLineForIndex(processor.j);
                    int endRow = layout.getLineForIndex(processor.j + processor.l.length());

                    for (int row = startRow; row <= endRow; ++row) {
                        boolean lastRow;
                        if (row == layout.lines.size() - 1) {
                            lastRow = true;
                        } else {
                            lastRow = false;
                        }

                        // Each row ends one character before the next row begins, except the last
                        // row, which ends at the text length.
                        int endIndex = lastRow ? layout.text.length() : layout.getIndexForLine(row + 1) - 1;
                        if (layout.getIndexForLine(row) <= endIndex) {
                            Iterator iterator = listeners.iterator();
                            if (iterator.hasNext()) {
                                throw ListenerErrors.unexpectedListener(iterator);
                            }
                        }
                    }

                    // o is the record opened by beforeTextChanged; it is null when y was set or
                    // that call hit the Integer.MAX_VALUE case.
                    TextChange record = processor.o;
                    if (record != null) {
                        // Records the edit for undo, merging single-character edits of the same kind.
                        merge:
                        {
                            if (count < Integer.MAX_VALUE) {
                                // newText now holds the inserted text, so the record describes
                                // replacing oldText with newText at start.
                                record.newText = String.valueOf(s != null ? s.subSequence(start, start + count) : null);
                                TextChange current = processor.o;
                                // The record is pushed only when its start matches this call's
                                // start.
                                if (current != null && start == current.start) {
                                    // A record with neither old nor new text changes nothing and
                                    // is dropped without touching m.
                                    if (current.oldText.length() <= 0) {
                                        TextChange latest = processor.o;
                                        Boolean hasNewText = latest != null ? latest.newText.length() > 0 : null;
                                        if (!hasNewText) {
                                            break merge;
                                        }
                                    }

                                    TextChange latest = processor.o;
                                    // A replacement by identical text is also dropped, leaving m
                                    // and n untouched.
                                    if (!CheckUtils.areEqual(latest != null ? latest.oldText : null,
                                            latest != null ? latest.newText : null)) {
                                        // undoStack and change are the same objects as processor.m
                                        // and processor.o, and records and buffer are the same
                                        // list.
                                        UndoStack undoStack = processor.m;
                                        TextChange change = processor.o;
                                        ArrayList records = undoStack.changes;
                                        ArrayList buffer = undoStack.changes;
                                        int newLength = change.newText.length();
                                        // deltaCount, the total characters the record holds, is
                                        // added to m's charCount after the push.
                                        int deltaCount = change.oldText.length() + newLength;
                                        if (deltaCount < Integer.MAX_VALUE) {
                                            boolean sameKind = true;
                                            // With an empty stack the record is always pushed as a
                                            // new entry.
                                            if (buffer.size() > 0) {
                                                TextChange last = (TextChange) records.get(buffer.size() - 1);
                                                // Typing: a one-character insertion that follows an
                                                // insertion record merges only when it lands right
                                                // after that record's text.
                                                if (change.oldText.length() == 0 && change.newText.length() == 1
                                                        && last.oldText.length() == 0) {
                                                    // E.g. last inserted ab at 10, so the next merge
                                                    // point is 12; typing c at 12 turns last into abc,
                                                    // while typing at 15 pushes a new record.
                                                    if (last.start + last.newText.length() != change.start) {
                                                        records.add(change);
                                                    } else if (CharClassifier.isWhitespace(change.newText.charAt(0))) {
                                                        for (char c : last.newText.toCharArray()) {
                                                            if (!CharClassifier.isWhitespace(c)) {
                                                                sameKind = false;
                                                            }
                                                        }

                                                        if (sameKind) {
                                                            last.newText = last.newText.concat(change.newText);
                                                        } else {
                                                            records.add(change);
                                                        }
                                                    } else if (Character.isLetterOrDigit(change.newText.charAt(0))) {
                                                        for (char c : last.newText.toCharArray()) {
                                                            if (!Character.isLetterOrDigit(c)) {
                                                                sameKind = false;
                                                            }
                                                        }

                                                        if (sameKind) {
                                                            last.newText = last.newText.concat(change.newText);
                                                        } else {
                                                            records.add(change);
                                                        }
                                                    } else {
                                                        // Any other character, such as punctuation, always
                                                        // starts a new record.
                                                        records.add(change);
                                                    }
                                                } else if (change.oldText.length() == 1 && change.newText.length() <= 0
                                                        && last.newText.length() <= 0) {
                                                    // E.g. last removed c at 12; deleting b at 11 merges
                                                    // into bc at 11, while a forward delete at 12 fails
                                                    // this check and pushes a new record.
                                                    if (last.start - 1 != change.start) {
                                                        records.add(change);
                                                    } else if (CharClassifier.isWhitespace(change.oldText.charAt(0))) {
                                                        for (char c : last.oldText.toCharArray()) {
                                                            if (!CharClassifier.isWhitespace(c)) {
                                                                sameKind = false;
                                                            }
                                                        }

                                                        if (sameKind) {
                                                            // Prepending keeps oldText in document order, and
                                                            // start moves back by the removed length to the new
                                                            // leftmost position.
                                                            last.oldText = change.oldText.concat(last.oldText);
                                                            last.start -= change.oldText.length();
                                                        } else {
                                                            records.add(change);
                                                        }
                                                    } else if (Character.isLetterOrDigit(change.oldText.charAt(0))) {
                                                        for (char c : last.oldText.toCharArray()) {
                                                            if (!Character.isLetterOrDigit(c)) {
                                                                sameKind = false;
                                                            }
                                                        }

                                                        if (sameKind) {
                                                            last.oldText = change.oldText.concat(last.oldText);
                                                            last.start -= change.oldText.length();
                                                        } else {
                                                            records.add(change);
                                                        }
                                                    } else {
                                                        records.add(change);
                                                    }
                                                } else {
                                                    // Any other pairing, such as an insertion after a
                                                    // deletion or a multi-character edit, pushes a new
                                                    // entry.
                                                    records.add(change);
                                                }
                                            } else {
                                                records.add(change);
                                            }

                                            undoStack.charCount += deltaCount;

                                            while (undoStack.charCount > Integer.MAX_VALUE && buffer.size() > 0) {
                                                TextChange oldest = (TextChange) records.get(0);
                                                records.remove(0);
                                                int total = undoStack.charCount;
                                                int oldestNewLength = oldest.newText.length();
                                                undoStack.charCount = total - (oldest.oldText.length() + oldestNewLength);
                                            }
                                        } else {
                                            // A record of Integer.MAX_VALUE or more characters
                                            // clears m instead of being recorded.
                                            undoStack.clear();
                                        }

                                        processor.n.clear();
                                    }
                                }
                            } else {
                                // The same Integer.MAX_VALUE case as in beforeTextChanged clears
                                // both m and n.
                                processor.m.clear();
                                processor.n.clear();
                            }
                        }

                        // o is cleared whether or not the record was pushed, so the next edit
                        // opens a fresh one.
                        processor.o = null;
                    }
                }

                Iterator iterator = listeners.iterator();
                if (iterator.hasNext()) {
                    throw ListenerErrors.unexpectedListener(iterator);
                }

                return;
            }
            case 3:
                break;
            default: {
                // Any mode other than 0 to 3 treats target as a SearchView and refreshes its state
                // from the query field p on each change.
                SearchView view = (SearchView) this.target;
                Editable text = view.p.getText();
                view.b0 = text;
                // XOR with true negates isEmpty, so hasText is true for non-empty text.
                boolean hasText = TextUtils.isEmpty(text) ^ true;
                view.v(hasText);
                int visibility;
                // w is made visible (0) and u hidden (8, View.GONE) only when W is set, P is clear
                // and the field is empty; otherwise w is hidden.
                if (view.W && !view.P && !hasText) {
                    view.u.setVisibility(8);
                    visibility = 0;
                } else {
                    visibility = 8;
                }

                view.w.setVisibility(visibility);
                view.r();
                view.u();
                // K is notified only when the text differs from the last value stored in a0, so
                // repeated identical callbacks notify once.
                if (view.K != null && !TextUtils.equals(s, view.a0)) {
                    view.K.v(s.toString());
                }

                view.a0 = s.toString();
                break;
            }
        }

    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                ((TextChangeHost) this.target).getCallback().afterChange();
                return;
            case 1:
                ((TextInputLayout) ((InputFieldHolder) this.target).inputLayout).setError(null);
                return;
            case 2: {
                TextProcessor processor = (TextProcessor) (EditorBase) this.target;
                // Brackets shift only when y was clear, matching the steps skipped in the earlier
                // callbacks.
                if (!processor.y) {
                    int selectionStart = processor.getSelectionStart();
                    int delta = processor.x;
                    ArrayList brackets = (ArrayList) processor.t;
                    int i = 0;

                    // Positions at or after the selection start move by x: with x = 2 and the
                    // selection at 20, a pair at 25 and 30 becomes 27 and 32, while one at 5 and
                    // 25 becomes 5 and 27.
                    for (int size = brackets.size(); i < size; ++i) {
                        BracketPair bracket = (BracketPair) brackets.get(i);
                        if (bracket.start >= selectionStart) {
                            bracket.start += delta;
                        }

                        if (bracket.end >= selectionStart) {
                            bracket.end += delta;
                        }
                    }

                    Iterator iterator = processor.u.iterator();
                    if (iterator.hasNext()) {
                        throw ListenerErrors.unexpectedListener(iterator);
                    }

                    // When z is set, every TransientSpan across the whole text is removed, then z
                    // is cleared so later edits skip the scan.
                    if (processor.z) {
                        Spanned text = processor.getText();
                        for (TransientSpan span : text.getSpans(0, processor.getText().length(), TransientSpan.class)) {
                            processor.getText().removeSpan(span);
                        }

                        processor.z = false;
                    }
                }

                // x is reset after every edit, even when y is set, so each edit's delta starts
                // from zero.
                processor.x = 0;
                processor.c();
                Iterator iterator = processor.A.iterator();
                if (iterator.hasNext()) {
                    throw ListenerErrors.unexpectedListener(iterator);
                }

                return;
            }
            case 3: {
                RedeemActivity activity = (RedeemActivity) this.target;
                // While ignoreTextChanges is set, edits leave the code field's error in place.
                if (!activity.ignoreTextChanges) {
                    ServiceModule binding = activity.binding;
                    // binding must be set before text changes arrive in this mode; a null binding
                    // is reported through CheckUtils.throwUninitialized.
                    if (binding == null) {
                        CheckUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((TextInputLayout) binding.codeLayout).setError(null);
                }
                return;
            }
            default:
                return;
        }

    }
}
