/*
 * Holds one sparse row of float coefficients keyed by variable id, as a singly linked list
 * threaded through three parallel arrays so entries stay in ascending id order while slots are
 * reused. add accumulates into a coefficient, put overwrites it and remove unlinks it. All three
 * keep each variable's usageCount and row membership in step through addToRows and removeFromRows
 * on the shared system. Lookups walk from head for at most size nodes, and the cache's value
 * array, indexed by id, turns stored ids back into RowVariable objects.
 */
package unnamed;

import java.util.Arrays;

/** A sparse row of variable coefficients, kept as a linked list ordered by variable id inside parallel arrays. */
public final class LinkedVariableRow {
	/**
	 * Number of linked entries; every walk stops after this many nodes, whatever the next links
	 * say.
	 */
	public int size = 0;
	public int capacity = 8;
	public int[] variables = new int[capacity];
	public int[] next = new int[capacity];
	public float[] values = new float[capacity];
	public int head = -1; // slot of the first entry, -1 when the row is empty
	public int lastIndex = -1; // last slot handed out
	public boolean circular = false; // set once lastIndex has reached the end of the arrays
	public final EquationSystem system;
	public final ConnectionHolder cache;

	public LinkedVariableRow( final EquationSystem system, final ConnectionHolder cache ) {
		this.system = system;
		this.cache = cache;
	}

	/**
	 * Magnitudes under 0.001 are ignored, and a sum that lands in that band is snapped to zero and
	 * unlinked. For example, 0.5 followed by -0.4995 leaves 0.0005, which is dropped.
	 * removeFromRows is called only when updateVariable is true, but usageCount falls either way.
	 */
	public final void add( final RowVariable variable, final float value, final boolean updateVariable ) {
		if( value > -0.001f && value < 0.001f ) {
			return;
		}

		// An empty row always restarts in slot 0.
		if( head == -1 ) {
			head = 0;
			values[ head ] = value;
			variables[ head ] = variable.id;
			next[ head ] = -1;
			variable.usageCount++;
			variable.addToRows( system );
			size++;

			if( !circular ) {
				lastIndex++;

				if( lastIndex >= variables.length ) {
					circular = true;
					lastIndex = variables.length - 1;
				}
			}
		} else {
			int current = head;
			int previous = -1;

			// previous ends on the last node with a smaller id, which is the splice point. With
			// ids 2, 5 and 9, a new id 7 gets previous at 5 and goes between 5 and 9.
			for( int i = 0; current != -1 && i < size; i++ ) {
				if( variables[ current ] == variable.id ) {
					values[ current ] += value;
					if( values[ current ] > -0.001f && values[ current ] < 0.001f ) {
						values[ current ] = 0;
					}

					if( values[ current ] == 0f ) {
						if( head == current ) {
							head = next[ current ];
						} else {
							next[ previous ] = next[ current ];
						}

						if( updateVariable ) {
							variable.removeFromRows( system );
						}

						if( circular ) {
							lastIndex = current;
						}

						variable.usageCount--;
						size--;
					}
					return;
				}

				if( variables[ current ] < variable.id ) {
					previous = current;
				}

				current = next[ current ];
			}

			// Once the arrays have wrapped, lastIndex is the slot freed last and is reused only
			// while it is still marked -1. Otherwise insertIndex is pushed past the end, so the
			// free-slot scan or growth below picks the slot. Before wrapping, the next untouched
			// slot is used.
			int insertIndex = lastIndex;
			if( circular ) {
				if( variables[ lastIndex ] != -1 ) {
					insertIndex = variables.length;
				}
			} else {
				insertIndex = lastIndex + 1;
			}

			// look for a freed slot before growing the arrays
			if( insertIndex >= variables.length && size < variables.length ) {
				for( int i = 0; i < variables.length; i++ ) {
					if( variables[ i ] == -1 ) {
						insertIndex = i;
						break;
					}
				}
			}

			// Growth doubles the arrays, for example from 8 to 16, and places the entry at the old
			// length 8. lastIndex becomes 7 and is then stepped to 8.
			if( insertIndex >= variables.length ) {
				insertIndex = variables.length;
				capacity *= 2;
				circular = false;
				lastIndex = insertIndex - 1;
				values = Arrays.copyOf( values, capacity );
				variables = Arrays.copyOf( variables, capacity );
				next = Arrays.copyOf( next, capacity );
			}

			variables[ insertIndex ] = variable.id;
			values[ insertIndex ] = value;
			// With no smaller id in the row, the entry becomes the new head.
			if( previous != -1 ) {
				next[ insertIndex ] = next[ previous ];
				next[ previous ] = insertIndex;
			} else {
				next[ insertIndex ] = head;
				head = insertIndex;
			}

			variable.usageCount++;
			variable.addToRows( system );
			size++;

			if( !circular ) {
				lastIndex++;
			}

			if( lastIndex >= variables.length ) {
				circular = true;
				lastIndex = variables.length - 1;
			}
		}
	}

	/**
	 * Each listed variable is detached from the system, skipping ids whose cache slot is null.
	 * Array contents are left in place and are overwritten by later inserts.
	 */
	public final void clear() {
		int currentVariableIndex = head;
		for( int i = 0; currentVariableIndex != -1 && i < size; i++ ) {
			final RowVariable variable = ( (RowVariable[]) cache.value )[ variables[ currentVariableIndex ] ];
			if( variable != null ) {
				variable.removeFromRows( system );
			}
			currentVariableIndex = next[ currentVariableIndex ];
		}
		head = -1;
		lastIndex = -1;
		circular = false;
		size = 0;
	}

	/**
	 * Returns 0 for a variable that is not in the row.
	 */
	public final float getVariableValue( final RowVariable variable ) {
		int counter = 0;
		int ptr = head;
		while( ptr != -1 && counter < size ) {
			if( variables[ ptr ] == variable.id ) {
				return values[ ptr ];
			}
			ptr = next[ ptr ];
			counter++;
		}
		return 0;
	}

	public final int getSize() {
		return size;
	}

	/**
	 * index counts positions in ascending id order, not array slots; an index out of range gives
	 * null.
	 */
	public final RowVariable getVariable( final int index ) {
		int counter = 0;
		int ptr = head;
		while( ptr != -1 && counter < size ) {
			if( counter == index ) {
				return ( (RowVariable[]) cache.value )[ variables[ ptr ] ];
			}
			ptr = next[ ptr ];
			counter++;
		}
		return null;
	}

	public final float getValueAt( final int index ) {
		int counter = 0;
		int ptr = head;
		while( ptr != -1 && counter < size ) {
			if( counter == index ) {
				return values[ ptr ];
			}
			ptr = next[ ptr ];
			counter++;
		}
		return 0f;
	}

	/**
	 * Sets the coefficient outright. Exactly zero removes the entry, while any nonzero value is
	 * stored, however small, unlike add's 0.001 band.
	 */
	public final void put( final RowVariable variable, final float value ) {
		if( value == 0 ) {
			remove( variable, true );
			return;
		}
		if( head == -1 ) {
			head = 0;
			values[ head ] = value;
			variables[ head ] = variable.id;
			next[ head ] = -1;
			variable.usageCount++;
			variable.addToRows( system );
			size++;

			if( !circular ) {
				lastIndex++;
				if( lastIndex >= variables.length ) {
					circular = true;
					lastIndex = variables.length - 1;
				}
			}
		} else {
			int current = head;
			int previous = -1;

			for( int i = 0; current != -1 && i < size; i++ ) {
				if( variables[ current ] == variable.id ) {
					values[ current ] = value;
					return;
				}
				if( variables[ current ] < variable.id ) {
					previous = current;
				}
				current = next[ current ];
			}

			int insertIndex = lastIndex;
			if( circular ) {
				if( variables[ lastIndex ] != -1 ) {
					insertIndex = variables.length;
				}
			} else {
				insertIndex = lastIndex + 1;
			}

			// look for a freed slot before growing the arrays
			if( insertIndex >= variables.length && size < variables.length ) {
				for( int i = 0; i < variables.length; i++ ) {
					if( variables[ i ] == -1 ) {
						insertIndex = i;
						break;
					}
				}
			}

			if( insertIndex >= variables.length ) {
				insertIndex = variables.length;
				capacity *= 2;
				circular = false;
				lastIndex = insertIndex - 1;
				values = Arrays.copyOf( values, capacity );
				variables = Arrays.copyOf( variables, capacity );
				next = Arrays.copyOf( next, capacity );
			}

			variables[ insertIndex ] = variable.id;
			values[ insertIndex ] = value;
			if( previous != -1 ) {
				next[ insertIndex ] = next[ previous ];
				next[ previous ] = insertIndex;
			} else {
				next[ insertIndex ] = head;
				head = insertIndex;
			}

			variable.usageCount++;
			variable.addToRows( system );
			size++;

			if( !circular ) {
				lastIndex++;
			}

			// Marks the arrays as wrapped once every slot is filled, so the next insert looks for
			// freed slots or grows.
			if( size >= variables.length ) {
				circular = true;
			}

			if( lastIndex >= variables.length ) {
				circular = true;
				lastIndex = variables.length - 1;
			}
		}
	}

	/**
	 * The slot is marked -1 so inserts can reuse it. The removed coefficient is returned, or 0
	 * when the variable is absent. usageCount drops even when updateVariable is false.
	 */
	public final float remove( final RowVariable variable, final boolean updateVariable ) {
		int ptr = head;
		if( ptr != -1 ) {
			int counter = 0;
			int last = -1;
			while( ptr != -1 && counter < size ) {
				if( variables[ ptr ] == variable.id ) {
					if( head == ptr ) {
						head = next[ ptr ];
					} else {
						next[ last ] = next[ ptr ];
					}

					if( updateVariable ) {
						variable.removeFromRows( system );
					}

					variable.usageCount--;
					size--;
					variables[ ptr ] = -1;
					// Pointing lastIndex at the freed slot lets the next insert take it without
					// scanning.
					if( circular ) {
						lastIndex = ptr;
					}

					return values[ ptr ];
				}
				last = ptr;
				ptr = next[ ptr ];
				counter++;
			}
		}
		return 0f;
	}

	/**
	 * Lists entries in id order as " -> value : variable".
	 */
	@Override
	public final String toString() {
		String result = "";
		int counter = 0;
		int ptr = head;
		while( ptr != -1 && counter < size ) {
			result += " -> ";
			result += values[ ptr ] + " : ";
			result += ( (RowVariable[]) cache.value )[ variables[ ptr ] ];
			ptr = next[ ptr ];
			counter++;
		}

		return result;
	}
}
