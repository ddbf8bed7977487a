/*
 * Room access interface for table zxx, implemented by ZXXX_Impl, that stores and reads back XXX
 * values.
 */
package com.talnelio.base;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ZXXX {
    //向数据库中添加一条数据，已存在时替换
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ZXX zxx);

    //查询表中的第一条数据
    @Query("SELECT * FROM zxx ")
    ZXX getXXX();

}
