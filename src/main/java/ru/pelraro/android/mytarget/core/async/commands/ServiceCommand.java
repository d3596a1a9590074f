/*
 * Loads ads from a tree of services after the base request. execute runs RequestCommand's request
 * and, if that produced a model, walks the services with one shared loader. For each service it
 * loads the URL, records a stat, parses the response into the model and recurses into the nested
 * services. When the standard section's count is unchanged, it records an empty answer and moves
 * on to the fallback service.
 */
package ru.pelraro.android.mytarget.core.async.commands;

import android.content.Context;

import java.util.List;

import ru.pelraro.android.mytarget.core.AdParams;
import ru.pelraro.android.mytarget.core.async.StatsSender;
import ru.pelraro.android.mytarget.core.enums.SectionType;
import ru.pelraro.android.mytarget.core.models.AdsModel;
import ru.pelraro.android.mytarget.core.models.ServiceModel;
import ru.pelraro.android.mytarget.core.models.sections.StandardSection;
import ru.pelraro.android.mytarget.core.parsers.ResponseParser;

public final class ServiceCommand
  extends RequestCommand
{
  public ServiceCommand(ServiceModel service, AdParams params, Context context)
  {
    super(service, params, context);
  }
  
  private void processServices(List<ServiceModel> services, AdsModel adsModel, RequestCommand.Loader loader)
  {
    for (ServiceModel current : services)
    {
      do
      {
        loader.load(current.getUrl());
        // When a load fails, this chain stops without trying fallbacks, and the loop moves on to
        // the next sibling service.
        if (!loader.success) {
          break;
        }
        StatsSender.send(current.getStats(), "serviceRequested", appContext);
        StandardSection section = adsModel.getSection(SectionType.STANDARD);
        // The count is taken before parsing and before the nested services run. For example, a
        // count of 2 before and 2 after sends the loop to the fallback, while 3 after ends the
        // chain.
        int count = section.getCount();
        ResponseParser.parse(loader.data, adsModel, params, current, appContext);
        processServices(current.getServices(), adsModel, loader);
        if (count != section.getCount()) {
          break;
        }
        // Nothing was added: try the fallback service
        StatsSender.send(current.getStats(), "serviceAnswerEmpty", appContext);
        current = current.getFallback();
      } while (current != null);
    }
  }
  
  @Override
  protected final void execute()
  {
    super.execute();
    if (model != null)
    {
      // A single loader is reused, and each load overwrites its success and data.
      RequestCommand.Loader loader = new RequestCommand.Loader();
      processServices(service.getServices(), model, loader);
    }
  }
}
