/*
 * Goal row for a linear solver that keeps a list of variables, each carrying nine strength levels.
 * updateFromRow substitutes another row's terms into the goal, merging each term's strengths and
 * removing variables whose strengths cancel to zero. pickPivot then compares the remaining
 * candidates' strength vectors from level 8 down and returns the lowest. The cache holder is
 * shared by every method as a scratch slot and is overwritten on each use.
 */
package unnamed;

import java.util.Arrays;

public final class PriorityGoalRow extends SolverRow {
    /**
     * Only the first size entries are live; slots past size are stale.
     */
    public SolverVariable[] variables;
    /**
     * Scratch copy used for sorting; after each growth it is twice the length of variables.
     */
    public SolverVariable[] sortBuffer;
    public int size;
    public TaggedDispatcher cache;

    public PriorityGoalRow(ConnectionHolder connectionHolder) {
        super(connectionHolder);
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final void updateFromRow(LinearSolver linearSolver, SolverRow linearSolverRow, boolean z) {
        // A row with no variable has nothing to substitute and leaves the goal untouched.
        SolverVariable variable = linearSolverRow.variable;
        if (variable == null) {
            return;
        }
        float[] strengths = variable.strengths;
        LinkedVariableRow terms = linearSolverRow.terms;
        int count = terms.getSize();
        for (int index = 0; index < count; index++) {
            SolverVariable term = terms.getVariable(index);
            float valueAt = terms.getValueAt(index);
            TaggedDispatcher pair = this.cache;
            pair.primary = term;
            float rowConstant = linearSolverRow.constant;
            // A term already in the goal gets strengths added level by level: with a source
            // strength of -2 and a coefficient of 0.5 at some level, that level's value drops by
            // 1.
            if (term.inGoal) {
                boolean allZero = true;
                for (int level = 0; level < 9; level++) {
                    float[] target = ((SolverVariable) pair.primary).strengths;
                    float sum = target[level] + (strengths[level] * valueAt);
                    target[level] = sum;
                    // Sums under 1e-4 in absolute value snap to 0; if all nine levels end at 0,
                    // the term is removed from the row held in the cache's secondary slot.
                    if (Math.abs(sum) < 1.0E-4f) {
                        ((SolverVariable) pair.primary).strengths[level] = 0.0f;
                    } else {
                        allZero = false;
                    }
                }
                if (allZero) {
                    ((PriorityGoalRow) pair.secondary).removeVariable((SolverVariable) pair.primary);
                }
            } else {
                // A term not yet in the goal gets the source strengths times its coefficient,
                // again with tiny results snapped to 0, and is then added.
                for (int level = 0; level < 9; level++) {
                    float strength = strengths[level];
                    if (strength != 0.0f) {
                        float scaled = strength * valueAt;
                        if (Math.abs(scaled) < 1.0E-4f) {
                            scaled = 0.0f;
                        }
                        ((SolverVariable) pair.primary).strengths[level] = scaled;
                    } else {
                        ((SolverVariable) pair.primary).strengths[level] = 0.0f;
                    }
                }
                addVariable(term);
            }
            // The row constant scaled by the term's coefficient is added to this row's constant
            // once for each term.
            this.constant = (rowConstant * valueAt) + this.constant;
        }
        // The substituted row's own variable leaves the goal after all of its terms are merged.
        removeVariable(variable);
    }

    @Override
    public final SolverVariable pickPivot(boolean[] excluded) {
        int candidate = -1;
        outer:
        for (int index = 0; index < this.size; index++) {
            SolverVariable[] solverVariableArr = this.variables;
            SolverVariable solverVariable = solverVariableArr[index];
            if (!excluded[solverVariable.id]) {
                TaggedDispatcher pair = this.cache;
                pair.primary = solverVariable;
                int level = 8;
                if (candidate == -1) {
                    // the first candidate must have a negative highest non-zero strength
                    while (true) {
                        if (level < 0) {
                            continue outer;
                        }
                        float strength = ((SolverVariable) pair.primary).strengths[level];
                        if (strength > 0.0f) {
                            continue outer;
                        }
                        if (strength < 0.0f) {
                            break;
                        }
                        level--;
                    }
                } else {
                    SolverVariable current = solverVariableArr[candidate];
                    // A later variable replaces the candidate only if its strength is lower at the
                    // highest level where the two differ; when all nine levels tie, the earlier
                    // one stays. Example: the candidate has 0 at level 8 and -1 at level 7; a
                    // variable with -0.5 at level 8 wins at level 8.
                    while (true) {
                        if (level >= 0) {
                            float currentStrength = current.strengths[level];
                            float strength = ((SolverVariable) pair.primary).strengths[level];
                            if (strength == currentStrength) {
                                level--;
                                continue;
                            }
                            if (strength < currentStrength) {
                                break;
                            }
                        }
                        continue outer;
                    }
                }
                candidate = index;
            }
        }
        // Null means no variable qualified, for example when all are excluded or none has a
        // negative leading strength.
        if (candidate == -1) {
            return null;
        }
        return this.variables[candidate];
    }

    public final void addVariable(SolverVariable solverVariable) {
        int newSize = this.size + 1;
        SolverVariable[] solverVariableArr = this.variables;
        // When the array is full, variables doubles in length: at length 8 and size 8, adding one
        // gives a 16-slot array and a 32-slot sort buffer.
        if (newSize > solverVariableArr.length) {
            SolverVariable[] grown = Arrays.copyOf(solverVariableArr, solverVariableArr.length * 2);
            this.variables = grown;
            this.sortBuffer = Arrays.copyOf(grown, grown.length * 2);
        }
        SolverVariable[] current = this.variables;
        int oldSize = this.size;
        current[oldSize] = solverVariable;
        int grownSize = oldSize + 1;
        this.size = grownSize;
        if (grownSize > 1 && current[oldSize].id > solverVariable.id) {
            for (int index = 0; index < this.size; index++) {
                this.sortBuffer[index] = this.variables[index];
            }
            Arrays.sort(this.sortBuffer, 0, this.size, new SortComparator(15));
            for (int index = 0; index < this.size; index++) {
                this.variables[index] = this.sortBuffer[index];
            }
        }
        // The variable is flagged as in the goal and registered with this row, so later updates
        // treat it as already present.
        solverVariable.inGoal = true;
        solverVariable.addToRow(this);
    }

    public final void removeVariable(SolverVariable solverVariable) {
        // Only the first identical reference is removed, and the entries after it shift left by
        // one, keeping their order. A variable that is not present leaves size and its flag
        // unchanged.
        for (int index = 0; index < this.size; index++) {
            if (this.variables[index] == solverVariable) {
                while (true) {
                    int currentSize = this.size;
                    if (index < currentSize - 1) {
                        SolverVariable[] solverVariableArr = this.variables;
                        solverVariableArr[index] = solverVariableArr[index + 1];
                        index++;
                    } else {
                        this.size = currentSize - 1;
                        solverVariable.inGoal = false;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        TaggedDispatcher pair = this.cache;
        // Prints the constant, then each variable through the cache holder's string form.
        String str = " goal -> (" + this.constant + ") : ";
        for (int index = 0; index < this.size; index++) {
            pair.primary = this.variables[index];
            str = str + pair + " ";
        }
        return str;
    }
}
