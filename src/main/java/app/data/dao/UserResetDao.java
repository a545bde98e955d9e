/*
 * Declares reading all stored UserReset rows and writing one back.
 */
package app.data.dao;

import com.soldavia.oscilloscope.data.UserReset;

import java.util.List;

public  interface  UserResetDao  {
  List<UserReset> getAll();

  void update(UserReset config);
}
