/*
 * Loads the training list and the details of one training through their presenters against the
 * stub server, and compares titles.
 */
package training;

import static com.dalveno.generic.TestServer.signIn;
import static app.user.api.TestSupport.values;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveno.generic.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import task.ResultEvent;

@RunWith(RobolectricTestRunner.class)
public class TrainingPresentersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestServer.Results results = new TestServer.Results();

    @Before
    public void setUp() throws Exception {
        signIn(context, "rahim", "rahim123", 1);
    }

    @Test
    public void listHasTodaysActiveTrainingsNewestFirst() throws Exception {
        // The stub sends both list paths to one handler. That handler filters by active only when
        // asked, keeps trainings whose dates overlap the range and sorts by sortBy (id by
        // default), in descending order only for "desc". The expected title order therefore
        // depends on the parameters the presenter sends.
        new TrainingListPresenter(context, results).loadTrainingList(1);
        ResultEvent event = results.await();
        assertEquals(TrainingListPresenter.tag, event.getTag());
        assertEquals("New juice range,Merchandising basics", values(event.getResult(), "title"));
    }

    @Test
    public void detailsAreTheTrainingAskedFor() throws Exception {
        new TrainingDetailsPresenter(context, results).loadTrainingDetails(3L);
        // The details route finds a training by id alone, so a training that the list's filters
        // would drop is still returned here.
        assertEquals("Old price list", values(results.await().getResult(), "title"));
    }
}
