/*
 * Path helpers over byte strings that accept both '/' and '\' as separators. resolve joins a
 * parent and a child into a buffer and hands it to normalize. normalize reads the leading
 * separators, keeps a root, UNC or drive prefix, splits the rest into segments, drops "." and
 * empty parts, applies ".." when asked, and rejoins the segments with one separator. rootLength
 * classifies roots, and slashOf and toSlash choose which separator is in use.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PathKt {
  public static final ImmutableBytes SLASH;

  public static final ImmutableBytes BACKSLASH;

  public static final ImmutableBytes ANY_SLASH;

  public static final ImmutableBytes DOT;

  public static final ImmutableBytes DOT_DOT;

  static {
    ImmutableBytes empty = ImmutableBytes.EMPTY;
    SLASH = TimeSourceRef.encodeUtf8("/");
    BACKSLASH = TimeSourceRef.encodeUtf8("\\");
    ANY_SLASH = TimeSourceRef.encodeUtf8("/\\");
    DOT = TimeSourceRef.encodeUtf8(".");
    DOT_DOT = TimeSourceRef.encodeUtf8("..");
  }

  /**
   * Maps a one-character separator string to its shared constant; any other string is reported
   * through ArgumentChecks.illegalArgument with a "not a directory separator" message.
   */
  public static final ImmutableBytes parseSlash(String str) {
    if (CheckUtils.areEqual(str, "/")) {
      return SLASH;
    }
    if (CheckUtils.areEqual(str, "\\")) {
      return BACKSLASH;
    }
    ArgumentChecks.illegalArgument(StringHelpers.concatTwo("not a directory separator: ", str));
    return null;
  }

  public static final Path2 resolve(Path2 parent, Path2 child, boolean normalize) {
    // A rooted child, or one with a volume letter, replaces the parent entirely: resolve("a",
    // "/b") returns "/b" because rootLength("/b") is 1.
    if (rootLength(child) != -1 || child.volumeLetter() != null) {
      return child;
    }
    // Separator choice: the first kind found in the parent, then in the child, then the platform
    // DIRECTORY_SEPARATOR. slashOf checks '/' before '\', so a parent containing both uses '/'.
    ImmutableBytes separator = slashOf(parent);
    if (separator == null) {
      separator = slashOf(child);
      if (separator == null) {
        separator = parseSlash(Path2.DIRECTORY_SEPARATOR);
      }
    }

    BufferSink buffer = new BufferSink();
    buffer.write(parent.bytes);
    // No separator is added after an empty parent, so resolve("", "b") buffers just "b".
    if (buffer.size > 0L) {
      buffer.write(separator);
    }

    buffer.write(child.bytes);
    return normalize(buffer, normalize);
  }

  /** Length of the root part of the path, or -1 if the path is relative. */
  public static final int rootLength(Path2 path) {
    ImmutableBytes bytes = path.bytes;
    if (bytes.size() != 0) {
      // Bytes 47 and 92 are the '/' and '\' that toSlash accepts. A leading '/' gives root length
      // 1, and so does a leading '\' that is not followed by a second one.
      if (bytes.getByte(0) != 47) {
        if (bytes.getByte(0) != 92) {
          // Drive letter root such as "C:\".
          if (bytes.size() > 2 && bytes.getByte(1) == 58 && bytes.getByte(2) == 92) {
            char letter = (char) bytes.getByte(0);
            if ('a' <= letter && letter <= 'z' || 'A' <= letter && letter <= 'Z') {
              return 3;
            }
          }
          return -1;
        }
        // UNC root such as "\\server".
        if (bytes.size() > 2 && bytes.getByte(1) == 92) {
          // The UNC root runs up to the next backslash after the first two: "\\srv\share" gives 5,
          // and "\\srv" with no further backslash gives its whole length, also 5.
          int index = bytes.indexOf(2, BACKSLASH.internalArray());
          if (index == -1) {
            return bytes.size();
          }
          return index;
        }
      }
      return 1;
    }
    // An empty path is relative.
    return -1;
  }

  public static final ImmutableBytes slashOf(Path2 path) {
    ImmutableBytes bytes = path.bytes;
    ImmutableBytes slash = SLASH;
    // Returns the first separator kind found anywhere in the path, with '/' taking priority, or
    // null when the path contains neither.
    if (ImmutableBytes.find(bytes, slash) != -1) {
      return slash;
    }
    bytes = path.bytes;
    ImmutableBytes backslash = BACKSLASH;
    if (ImmutableBytes.find(bytes, backslash) != -1) {
      return backslash;
    }
    return null;
  }

  /** Collapses separators and "." / ".." segments of the buffered path. */
  public static final Path2 normalize(BufferSink source, boolean normalize) {
    // The outer loop reads leading separators one at a time, counting them and taking the first
    // one's kind as the separator. Once the buffer starts with anything else, the rest is
    // processed and the method returns.
    BufferSink result = new BufferSink();
    ImmutableBytes separator = null;
    int leadingSlashes = 0;
    while (true) {
      ImmutableBytes slash = SLASH;
      if (!source.rangeEquals(slash.size(), 0L, slash)) {
        ImmutableBytes backslash = BACKSLASH;
        if (!source.rangeEquals(backslash.size(), 0L, backslash)) {
          // Two or more leading backslashes mark a UNC path.
          boolean windowsUnc = leadingSlashes >= 2 && CheckUtils.areEqual(separator, backslash);
          ImmutableBytes anySlash = ANY_SLASH;
          // A UNC path keeps exactly two separators, and any other leading run collapses to one,
          // so "///a" becomes "/a".
          if (windowsUnc) {
            result.write(separator);
            result.write(separator);
          } else if (leadingSlashes > 0) {
            result.write(separator);
          } else {
            // With no leading separator, the separator is the first one found later in the path,
            // or DIRECTORY_SEPARATOR when the path has none.
            long limit = source.indexOfElement(anySlash);
            if (separator == null) {
              if (limit == -1L) {
                separator = parseSlash(Path2.DIRECTORY_SEPARATOR);
              } else {
                separator = toSlash(source.getByte(limit));
              }
            }
            // Keep a drive letter prefix such as "C:" or "C:\".
            if (CheckUtils.areEqual(separator, backslash) && source.size >= 2L && source.getByte(1L) == 58) {
              char letter = (char) source.getByte(0L);
              if ('a' <= letter && letter <= 'z' || 'A' <= letter && letter <= 'Z') {
                // limit is the position of the first separator, so "C:\x" moves the three bytes
                // "C:\" into the prefix, while "C:a\b" moves only "C:". This happens only when the
                // chosen separator is a backslash.
                if (limit == 2L) {
                  result.writeFrom(source, 3L);
                } else {
                  result.writeFrom(source, 2L);
                }
              }
            }
          }

          // Anything written so far (a root, UNC or drive prefix) makes the path absolute, and
          // that decides how a leading ".." is treated.
          boolean absolute = result.size > 0L;
          ArrayList segments = new ArrayList<>();
          ImmutableBytes dot;
          while (true) {
            boolean exhausted = source.exhausted();
            dot = DOT;
            if (exhausted) {
              break;
            }
            // Each pass reads one segment up to the next separator of either kind, then consumes
            // that separator.
            long limit = source.indexOfElement(anySlash);
            ImmutableBytes part;
            if (limit == -1L) {
              part = source.readBytes(source.size);
            } else {
              part = source.readBytes(limit);
              source.readByte();
            }
            ImmutableBytes dotDot = DOT_DOT;
            // In an absolute path, a ".." with nothing to remove is dropped, so "/../a" becomes
            // "/a". With normalize set, ".." removes the last segment, except a relative path's
            // own ".." and a UNC path's server segment. Otherwise ".." is kept: "../.." stays as
            // it is, "a/.." becomes "." with normalize and stays "a/.." without it.
            if (CheckUtils.areEqual(part, dotDot)) {
              if (absolute && segments.isEmpty()) {
                continue;
              }
              if (normalize && (absolute || !segments.isEmpty() && !CheckUtils.areEqual(ListUtil.last(segments), dotDot))) {
                if (windowsUnc && segments.size() == 1) {
                  continue;
                }
                ListUtil.removeLast(segments);
                continue;
              }
              segments.add(part);
              continue;
            }
            // "." and empty parts (from doubled separators) are dropped, so "a//./b" becomes
            // "a/b".
            if (!CheckUtils.areEqual(part, dot) && !CheckUtils.areEqual(part, ImmutableBytes.EMPTY)) {
              segments.add(part);
            }
          }

          int size = segments.size();
          for (int i = 0; i < size; i++) {
            if (i > 0) {
              // Segments are rejoined with the single chosen separator, so "a\b/c", whose first
              // separator is '\', comes out as "a\b\c".
              result.write(separator);
            }
            result.write((ImmutableBytes) segments.get(i));
          }

          if (result.size == 0L) {
            // An empty result becomes ".", so normalize never returns an empty path.
            result.write(dot);
          }

          return new Path2(result.readBytes(result.size));
        }
      }
      // Consume a leading separator.
      byte leading = source.readByte();
      if (separator == null) {
        separator = toSlash(leading);
      }
      leadingSlashes++;
    }
  }

  public static final ImmutableBytes toSlash(byte b) {
    // Maps a separator byte to its constant; any other byte is reported through
    // ArgumentChecks.illegalArgument.
    if (b != 47) {
      if (b == 92) {
        return BACKSLASH;
      }
      ArgumentChecks.illegalArgument(StringHelpers.concatIntString(b, "not a directory separator: "));
      return null;
    }
    return SLASH;
  }
}
