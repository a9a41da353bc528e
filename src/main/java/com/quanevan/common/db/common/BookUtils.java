package com.quanevan.common.db.common;

/**
 * The row mapper under the name most rows use; see RowMapper.
 */
public class BookUtils extends RowMapper {
}
