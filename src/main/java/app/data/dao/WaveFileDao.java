/*
 * Declares listing WaveFile rows by folder or all, and deleting one.
 */
package app.data.dao;

import com.soldavia.oscilloscope.data.WaveFile;

import java.util.List;

public  interface  WaveFileDao  {
  List<WaveFile> getFilesByFolder(int folder);

  List<WaveFile> getAll();

  void delete(WaveFile file);
}
