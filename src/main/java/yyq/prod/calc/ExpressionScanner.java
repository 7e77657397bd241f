/*
 * Splits a character stream into expression tokens by running a table-driven automaton over
 * Unicode code points. Characters are read from the Reader into a buffer that fill() compacts and
 * grows, and readUC() decodes surrogate pairs and keeps line and column counts. scan() walks the
 * transition tables to the longest accepted match and returns its ExpressionTokenTypes id. The
 * tables are static and are loaded once, from the ExpressionScanner.sd resource, by the first
 * constructor call. After each scan(), text(), line() and column() describe the token just
 * returned, and marks let a caller remember buffer positions and cut the text between them.
 */
package yyq.prod.calc;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Arrays;

public class ExpressionScanner {
  /**
   * Bounds of the UTF-16 surrogate ranges: high surrogates run from D800 to DBFF and low
   * surrogates from DC00 to DFFF.
   */
  public static final char MIN_HIGH = 0xD800;
  public static final char MAX_HIGH = 0xDBFF;
  public static final char MIN_LOW = 0xDC00;
  public static final char MAX_LOW = 0xDFFF;

  private static final int DEFAULT_BUFFER_SIZE = 4096;
  private Reader in;
  /**
   * Holds unread input and the current token; valid characters sit at indexes below limit, and the
   * token being scanned starts at globalStart.
   */
  private char[] buffer = new char[DEFAULT_BUFFER_SIZE];
  private int limit = 0;
  /**
   * globalStart, globalEnd, globalPosition and globalMark are all indexes into buffer, so fill()
   * shifts them together when it compacts. globalEnd is the end of the last returned token, and
   * globalMark is the position just after the last accepting state.
   */
  private int globalStart = 0;
  private int globalEnd = 0;
  private int globalPosition = 0;
  private int globalMark = 0;
  /**
   * 1 while the last character read was a carriage return, otherwise 0; readUC() uses it to count
   * line breaks.
   */
  private int linestate = 0;
  /**
   * Line and column of the next character to read, both counted from 1.
   */
  private int globalLine = 1;
  private int globalColumn = 1;
  /**
   * Line and column where the current token starts, copied from globalLine and globalColumn at the
   * start of each token.
   */
  private int line;
  private int column;
  /**
   * Last code point returned by readUC(), or -1 after end of input.
   */
  private int ch = -1/*EOF*/;
  /**
   * Positions recorded by newMark(); only the first markCnt entries are active, and only those are
   * adjusted by fill().
   */
  private int[] marks = new int[10];
  private int markCnt = 0;
  private static boolean[] ACTION_MASK;
  private static int[] ACTIONS;
  /**
   * Marks the accepting states; FA_TABLE holds the action id that scan() switches on for each
   * accepting state, and its other entries stay -1.
   */
  private static boolean[] ACCEPTS;
  private static int[] FA_TABLE;
  /**
   * RELATION[state][symbol] is the next state; every pair missing from the resource is left at the
   * error state.
   */
  private static int[][] RELATION;
  private static int OPT_TOP;
  /**
   * Code points below OPT_TOP are classified by OPT_CMAP, and every code point at or above it
   * falls into symbol 0.
   */
  private static int[] OPT_CMAP;
  /**
   * Shared by all instances, and set only after staticInit has read the whole table resource.
   */
  private static boolean inited = false;
  private ExpressionHandler handler;

  private static final boolean isHigh(int unit) {
    return MIN_HIGH <= unit && unit <= MAX_HIGH;
  }

  private static final boolean isLow(int unit) {
    return MIN_LOW <= unit && unit <= MAX_LOW;
  }

  /**
   * Combines the ten payload bits of each unit above 0x10000; for D83D and DE00, (0x3D << 10) |
   * 0x200 = 0xF400 + 0x200, giving 0x1F600.
   */
  private static final int toUCS4(char high, char low) {
    return 0x10000 + (((high & 0x03FF) << 10) | (low & 0x03FF));
  }

  /**
   * Returns the next code point and advances globalPosition past it, or returns -1 at end of
   * input. fill() is called only once the buffered characters are used up, and its true result
   * means the Reader is exhausted.
   */
  private final int readUC() throws IOException {
    if (this.globalPosition >= this.limit && fill()) {
      this.ch = -1/*EOF*/;
      return -1;
    }

    int ch1 = this.buffer[this.globalPosition++];
    if (isHigh(ch1)) {
      // A high surrogate must be followed by a low one; a pair cut off by end of input, or a
      // second unit that is not a low surrogate, raises IOException instead of returning a lone
      // unit.
      if (this.globalPosition >= this.limit && fill()) {
        throw new IOException("\u884c:" + globalLine + "\uff0c\u5217:" + this.globalColumn + "\uff0c\u53d1\u751f\u5b57\u7b26\u7f16\u7801\u9519\u8bef\uff1aUTF-16\u4ee3\u7406\u5bf9\u4e0d\u5339\u914d\uff0c\u7f3a\u5c11\u4f4e\u7aef\u4ee3\u7406\u5b57\u7b26\u3002");
      }

      char ch2 = this.buffer[this.globalPosition++];
      if (!isLow(ch2)) {
        throw new IOException("\u884c:" + globalLine + "\uff0c\u5217:" + this.globalColumn + "\uff0c\u53d1\u751f\u5b57\u7b26\u7f16\u7801\u9519\u8bef\uff1aUTF-16\u4ee3\u7406\u5bf9\u4e0d\u5339\u914d\uff0c\u975e\u6cd5\u7684\u4f4e\u7aef\u4ee3\u7406\u5b57\u7b26\u3002");
      }

      ch1 = toUCS4((char) ch1, ch2);
    }

    // linestate 1 means the previous character was '\r'. A following '\n' is then absorbed, so
    // "\r\n" counts as one line break, while another '\r' starts a further line and any other
    // character takes a column.
    if (this.linestate == 0) {
      if (ch1 == '\r') {
        this.linestate = 1;
        this.globalLine++;
        this.globalColumn = 1;
      } else if (ch1 == '\n') {
        this.globalLine++;
        this.globalColumn = 1;
      } else {
        this.globalColumn++;
      }
    } else if (ch1 == '\r') {
      this.globalLine++;
      this.globalColumn = 1;
    } else {
      this.linestate = 0;
      if (ch1 != '\n') {
        this.globalColumn++;
      }
    }

    this.ch = ch1;
    return ch1;
  }

  /**
   * Copies the last token returned by scan(), which sets globalEnd to the end of the match so
   * lookahead is excluded. Call it before the next scan(), which moves globalStart and lets fill()
   * overwrite the buffer.
   */
  public final String text() {
    return new String(this.buffer, this.globalStart, this.globalEnd - this.globalStart);
  }

  public final int ch() {
    return this.ch;
  }

  /**
   * Ends at globalPosition rather than globalEnd; once scan() has returned, the two are equal.
   */
  public final String rext() {
    return new String(this.buffer, this.globalStart, this.globalPosition - this.globalStart);
  }

  /**
   * Grows the array by half plus one when it is full, so a capacity of 10 becomes 16 for the
   * eleventh mark. It then records the current read position and returns its index; marks behave
   * as a stack that cancelMark() pops.
   */
  public final int newMark() {
    int newidx = this.markCnt + 1;
    int oldcap = this.marks.length;
    int[] tmp;
    int newcap;
    if (newidx > oldcap) {
      tmp = this.marks;
      newcap = oldcap * 3 / 2 + 1;
      if (newcap < newidx) {
        newcap = newidx;
      }

      this.marks = new int[newcap];
      System.arraycopy(tmp, 0, this.marks, 0, this.markCnt);
    }

    newidx = this.markCnt;
    this.marks[newidx] = this.globalPosition;
    ++this.markCnt;
    return newidx;
  }

  /**
   * Drops the newest mark; with no marks it does nothing.
   */
  public final void cancelMark() {
    if (this.markCnt > 0) {
      --this.markCnt;
    }

  }

  /**
   * Moves an existing mark to the current read position.
   */
  public final void mark(int index) {
    this.marks[index] = this.globalPosition;
  }

  /**
   * Text from the first mark's position up to the second's; mark1 must not precede mark0, or the
   * String constructor rejects the negative length.
   */
  public final String getMarkedText(int mark0, int mark1) {
    return new String(this.buffer, this.marks[mark0], this.marks[mark1] - this.marks[mark0]);
  }

  /**
   * Text from the mark up to the current read position.
   */
  public final String getMarkedText(int mark0) {
    return new String(this.buffer, this.marks[mark0], this.globalPosition - this.marks[mark0]);
  }

  /**
   * Position where the last scanned token started, as set by scan().
   */
  public final int line() {
    return this.line;
  }

  public final int column() {
    return this.column;
  }

  /**
   * Moves the current token to index 0 and shifts every position index and active mark down by the
   * same amount, so indexes stay valid while characters before the token are dropped. If the
   * buffer is still full it grows to position * 3 / 2 + 1, so 4096 becomes 6145, and then reads
   * into the free tail. Returns true only when the Reader reports end of input.
   */
  private final boolean fill() throws IOException {
    char[] tmp;
    if (this.globalStart > 0) {
      System.arraycopy(this.buffer, this.globalStart, this.buffer, 0, this.limit - this.globalStart);
      this.limit -= this.globalStart;
      this.globalPosition -= this.globalStart;
      this.globalMark -= this.globalStart;
      this.globalEnd -= this.globalStart;
      for (int i = 0; i < this.markCnt; i++) {
        this.marks[i] -= this.globalStart;
      }
      this.globalStart = 0;
    }

    int n;
    if (this.globalPosition >= this.buffer.length) {
      tmp = new char[this.globalPosition * 3 / 2 + 1];
      System.arraycopy(this.buffer, 0, tmp, 0, this.buffer.length);
      this.buffer = tmp;
    }

    n = this.in.read(this.buffer, this.limit, this.buffer.length - this.limit);
    if (n < 0) {
      return true;
    } else {
      this.limit += n;
      return false;
    }
  }

  /**
   * Reads the binary table resource in a fixed order: a header that must equal numStates,
   * numSymbols and errorState; a bitset of states with actions, then their action ids; a bitset of
   * accepting states, then their FA_TABLE ids; a sparse transition list per state; and symbol
   * ranges for OPT_CMAP. Integers use readInt2's variable-length encoding. Any bad count or index,
   * and any read error, ends in an Error, and inited then stays false.
   */
  private static final void staticInit(InputStream is, int numStates, int numSymbols, int errorState) {
    try (ExDataInputStream in = new ExDataInputStream(is)) {
      if (in.readInt2() != numStates) {
        throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
      } else if (in.readInt2() != numSymbols) {
        throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
      } else if (in.readInt() != errorState) {
        throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
      } else {
        int i, j;
        // One long per 64 states, rounded up; for 79 states (78 >> 6) + 1 = 2.
        int k = (numStates - 1 >> 6) + 1;
        long[] tmpLongArr = new long[k];
        k = in.readInt2();
        if (k > tmpLongArr.length) {
          throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
        } else {
          for (i = 0; i < k; ++i) {
            tmpLongArr[i] = in.readLong();
          }

          ACTION_MASK = new boolean[numStates];

          int tmpIdx;
          for (i = 0; i < numStates; ++i) {
            tmpIdx = i >> 6;
            // State i is bit (i & 63) of long i >> 6, so state 70 is bit 6 of the second long.
            ACTION_MASK[i] = (tmpLongArr[tmpIdx] & 1L << (i & 63)) != 0L;
          }

          ACTIONS = new int[numStates];
          // States whose bit is clear keep -1.
          Arrays.fill(ACTIONS, -1);

          for (i = 0; i < numStates; ++i) {
            if (ACTION_MASK[i]) {
              ACTIONS[i] = in.readInt2();
            }
          }

          // Cleared so that leftover action bits do not mix with the accept bits when fewer longs
          // are stored.
          Arrays.fill(tmpLongArr, 0L);
          k = in.readInt2();
          if (k > tmpLongArr.length) {
            throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
          } else {
            for (i = 0; i < k; ++i) {
              tmpLongArr[i] = in.readLong();
            }

            ACCEPTS = new boolean[numStates];

            for (i = 0; i < numStates; ++i) {
              tmpIdx = i >> 6;
              ACCEPTS[i] = (tmpLongArr[tmpIdx] & 1L << (i & 63)) != 0L;
            }

            FA_TABLE = new int[numStates];
            Arrays.fill(FA_TABLE, -1);

            for (i = 0; i < numStates; ++i) {
              if (ACCEPTS[i]) {
                FA_TABLE[i] = in.readInt2();
              }
            }

            RELATION = new int[numStates][numSymbols];

            for (i = 0; i < numStates; ++i) {
              // Each state lists only its defined transitions, as a count followed by symbol and
              // target pairs.
              Arrays.fill(RELATION[i], errorState);
              k = in.readInt2();
              if (k > numSymbols) {
                throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
              } else {
                for (j = 0; j < k; ++j) {
                  tmpIdx = in.readInt2();
                  if (tmpIdx >= numSymbols) {
                    throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
                  }

                  int tmpIdx2 = in.readInt2();
                  if (tmpIdx2 >= numStates) {
                    throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
                  }

                  RELATION[i][tmpIdx] = tmpIdx2;
                }
              }
            }

            // Ranges are half-open: entries from tmpIdx up to but not including tmpIdx2 get symbol
            // tmpIdx3, which is why tmpIdx2 may equal OPT_TOP. Unlisted entries keep Java's
            // default of 0.
            OPT_TOP = in.readInt2();
            OPT_CMAP = new int[OPT_TOP];
            k = in.readInt2();

            for (i = 0; i < k; ++i) {
              tmpIdx = in.readInt2();
              if (tmpIdx >= OPT_TOP) {
                throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
              }

              int tmpIdx2 = in.readInt2();
              if (tmpIdx2 >= OPT_TOP + 1) {
                throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
              }

              int tmpIdx3 = in.readInt2();
              if (tmpIdx3 >= numSymbols) {
                throw new Error("\u6570\u636e\u683c\u5f0f\u9519\u8bef\u3002");
              }

              for (j = tmpIdx; j < tmpIdx2; ++j) {
                OPT_CMAP[j] = tmpIdx3;
              }
            }

            inited = true;
          }
        }
      }
    } catch (IOException e) {
      // Any read failure, including running out of data in the middle of a table, becomes a fatal
      // Error.
      throw new Error("\u8bfb\u53d6\u6570\u636e\u65f6\u53d1\u751f\u81f4\u547d\u9519\u8bef\u3002");
    }
  }

  public ExpressionScanner(int bufferSize, Reader in, ExpressionHandler expressionHandler) {
    this.buffer = new char[bufferSize];
    this.in = in;
    this.handler = expressionHandler;
    // Only the first instance loads the tables, with 79 states, 39 symbols and error state 77, and
    // these must match the resource header.
    if (!inited) {
      staticInit(new BufferedInputStream(ExpressionScanner.class.getResourceAsStream("ExpressionScanner.sd")), 79, 39, 77);
    }

  }

  public ExpressionScanner(Reader in, ExpressionHandler expressionHandler) {
    this(DEFAULT_BUFFER_SIZE, in, expressionHandler);
  }

  /**
   * Finds the longest match. Starting from state 34, it feeds code points through RELATION until
   * it reaches the error state or end of input, remembering the action and the position after each
   * accepting state. It then rewinds to that position, so characters read past the match are
   * scanned again next time. Action 31 returns nothing and restarts at the next character, so its
   * match is skipped. EOI comes back once no characters remain.
   */
  public int scan() throws IOException, NoMatchException {
    int finalstate = 34;
    int finalaction = -1;
    int markedLine;
    this.globalStart = this.globalPosition;
    this.line = this.globalLine;
    this.column = this.globalColumn;
    markedLine = -1;
    int markedColumn = -1;
    int symbolid = -1;

    while (true) {
      int ch;
      int stateid;
      // The character that leads into the error state has already been consumed; the rewind below
      // gives it back.
      while ((ch = this.readUC()) != -1) {
        if (ch < OPT_TOP) {
          symbolid = OPT_CMAP[ch];
        } else {
          if (ch < 1114112) {
            symbolid = 0;
          } else {
            symbolid = -1;
          }
        }

        stateid = RELATION[finalstate][symbolid];
        // 77 is the error state: no further transition possible
        if (stateid == 77) {
          break;
        }

        if (ACCEPTS[stateid]) {
          finalaction = FA_TABLE[stateid];
          this.globalMark = this.globalPosition;
          markedLine = this.globalLine;
          markedColumn = this.globalColumn;
        }
        finalstate = stateid;
      }

      // True only when the first read for this token hit end of input.
      if (this.globalStart == this.globalPosition) {
        return ExpressionTokenTypes.EOI;
      }

      // No accepting state was reached, so NoMatchException reports the line and column where the
      // token began.
      if (finalaction == -1) {
        this.globalEnd = this.globalPosition = this.globalMark;
        this.globalLine = markedLine;
        this.globalColumn = markedColumn;
        throw new NoMatchException("\u65e0\u6cd5\u5339\u914d", this.line, this.column);
      }

      // If the last accepting state came after 3 characters and 2 more were read before the error
      // state, the position moves back 2 characters, and the line and column move back with it.
      this.globalEnd = this.globalPosition = this.globalMark;
      this.globalLine = markedLine;
      this.globalColumn = markedColumn;
      // Maps action ids to token ids, e.g. action 4 returns LPAREN and action 6 returns COMMA.
      switch (finalaction) {
        case 0:
          return ExpressionTokenTypes.PLUS;
        case 1:
          return ExpressionTokenTypes.MINUS;
        case 2:
          return ExpressionTokenTypes.MULT;
        case 3:
          return ExpressionTokenTypes.DIV;
        case 4:
          return ExpressionTokenTypes.LPAREN;
        case 5:
          return ExpressionTokenTypes.RPAREN;
        case 6:
          return ExpressionTokenTypes.COMMA;
        case 7:
          return ExpressionTokenTypes.FLOATING_POINT_LITERAL;
        case 8:
          return ExpressionTokenTypes.PI;
        case 9:
          return ExpressionTokenTypes.E;
        case 10:
          return ExpressionTokenTypes.ABS;
        case 11:
          return ExpressionTokenTypes.ACOS;
        case 12:
          return ExpressionTokenTypes.ASIN;
        case 13:
          return ExpressionTokenTypes.ATAN;
        case 14:
          return ExpressionTokenTypes.CBRT;
        case 15:
          return ExpressionTokenTypes.CEIL;
        case 16:
          return ExpressionTokenTypes.COS;
        case 17:
          return ExpressionTokenTypes.COSH;
        case 18:
          return ExpressionTokenTypes.EXP;
        case 19:
          return ExpressionTokenTypes.FLOOR;
        case 20:
          return ExpressionTokenTypes.LOG;
        case 21:
          return ExpressionTokenTypes.LOG10;
        case 22:
          return ExpressionTokenTypes.MAX;
        case 23:
          return ExpressionTokenTypes.MIN;
        case 24:
          return ExpressionTokenTypes.POW;
        case 25:
          return ExpressionTokenTypes.ROUND;
        case 26:
          return ExpressionTokenTypes.SIN;
        case 27:
          return ExpressionTokenTypes.SINH;
        case 28:
          return ExpressionTokenTypes.SQRT;
        case 29:
          return ExpressionTokenTypes.TAN;
        case 30:
          return ExpressionTokenTypes.TANH;
        case 31:
          break;
        case 32:
          return ExpressionTokenTypes.EOI;
        default:
          throw new Error("\u975e\u6cd5\u52a8\u4f5c\u3002");
      }

      // Resets the scan state for the next token after a skipped match.
      finalstate = 34;
      finalaction = -1;
      this.globalStart = this.globalPosition;
      this.line = this.globalLine;
      this.column = this.globalColumn;
      markedLine = -1;
      markedColumn = -1;
    }
  }

  /**
   * Adds readInt2(), which reads the variable-length integers of the table resource.
   */
  private static final class ExDataInputStream extends DataInputStream {
    public ExDataInputStream(InputStream sin) {
      super(sin);
    }

    /**
     * Little-endian base-128: each byte supplies its low 7 bits, and a byte above 127 means
     * another byte follows, up to five bytes. Bytes 0x96 0x01 give 22 | 1 << 7 = 150. End of
     * stream in the middle of a number throws EOFException, and a continuation flag on the fifth
     * byte throws IOException.
     */
    public int readInt2() throws IOException {
      int tmp = this.in.read();
      int oc1;
      if (tmp < 0) {
        throw new EOFException();
      } else if (tmp <= 127) {
        return tmp;
      } else {
        oc1 = tmp & 127;
        tmp = this.in.read();
        if (tmp < 0) {
          throw new EOFException();
        } else if (tmp <= 127) {
          return oc1 | tmp << 7;
        } else {
          int oc2 = tmp & 127;
          tmp = this.in.read();
          if (tmp < 0) {
            throw new EOFException();
          } else if (tmp <= 127) {
            return oc1 | oc2 << 7 | tmp << 14;
          } else {
            int oc3 = tmp & 127;
            tmp = this.in.read();
            if (tmp < 0) {
              throw new EOFException();
            } else if (tmp <= 127) {
              return oc1 | oc2 << 7 | oc3 << 14 | tmp << 21;
            } else {
              int oc4 = tmp & 127;
              tmp = this.in.read();
              if (tmp < 0) {
                throw new EOFException();
              } else if (tmp <= 127) {
                return oc1 | oc2 << 7 | oc3 << 14 | oc4 << 21 | tmp << 28;
              } else {
                throw new IOException("\u9519\u8bef\u7684\u6570\u636e\u683c\u5f0f\u3002");
              }
            }
          }
        }
      }
    }
  }
}
